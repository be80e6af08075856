/*
 * Suspend Room calls for ColorBean: read all rows, insert and get the new row id, and delete rows
 * by primary key.
 */
package com.galdedex.ic.db.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ColorBeanDao {

    @Query("SELECT * FROM ColorBean")
    suspend fun getAll(): List<ColorBean>

    @Insert
    suspend fun insert(color: ColorBean): Long

    @Delete
    suspend fun delete(vararg colorBean: ColorBean)
}
