package app.shortcuts3

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

abstract class TableSchema {

    abstract val database: SQLiteDatabase

    /**
     * Rebuilds the table from scratch, so any existing rows in it are lost.
     */
    fun createTable(classType: Class<*>) {
        val table = yr.d_2.a.b(
            classType
        )
        database.execSQL("DROP TABLE IF EXISTS '" + table.a() + "'")
        val tableName = table.a()
        val indexes = bs.a_2.a_3()
        val columns = table.d()
        // _id is always the autoincrement primary key. A column named _id is skipped below so it
        // is not declared twice.
        val query = StringBuilder("create table '")
            .append(tableName)
            .append("' (_id integer primary key autoincrement")
        for (column in columns) {
            // relation columns are not stored in the table
            if (column.b == 5) {
                continue
            }
            val columnName = column.a
            if (BaseColumns._ID != columnName) {
                query.append(", '").append(columnName).append("'").append(" ")
                    .append(`as`.b_2.a(column.b))
            }
            val index = column.c
            if (index != null) {
                // Indexes are collected here and created only after the table exists.
                indexes.c(tableName, columnName, index)
            }
        }
        query.append(");")
        database.execSQL(query.toString())
        for (index in indexes.e()) {
            database.execSQL(
                index.a(tableName, true)
            )
        }
    }
}
