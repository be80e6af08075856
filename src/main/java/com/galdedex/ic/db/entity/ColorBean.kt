/*
 * One saved color per row. id stays null before insert so that Room generates it.
 */
package com.galdedex.ic.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ColorBean(@PrimaryKey(autoGenerate = true) var id:Long?=null,
                     @ColumnInfo var color:String="",
                     var isHave:Boolean=false)
