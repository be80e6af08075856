/*
 * Room database with only the ColorBean table, at schema version 1. initDB builds a new instance
 * backed by the "interest_color" file on each call, and MyApplication keeps the one it makes.
 */
package com.galdedex.ic.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galdedex.ic.db.entity.ColorBean
import com.galdedex.ic.db.entity.ColorBeanDao

@Database(entities = [ColorBean::class],version = 1)
abstract class AppDatabase:RoomDatabase() {
    abstract fun colorBeanDao():ColorBeanDao

    companion object{
        fun initDB(context: Application)=
            Room.databaseBuilder(context,AppDatabase::class.java,
                "interest_color").build()
    }
}
