/*
 * Opens the Room database once per process in onCreate, then calls JPushInterface.init and ignores
 * any exception from it.
 */
package com.galdedex.ic

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.galdedex.ic.db.AppDatabase

class MyApplication :Application(){
    lateinit var db:AppDatabase

    override fun onCreate() {
        super.onCreate()
        db=AppDatabase.initDB(this)
        try {
            JPushInterface.init(this)
        }catch (e:Exception){

        }

    }
}
