/*
 * Rebuilds the table for a Cupboard entity class from that class's column metadata, on the
 * database a subclass supplies. createTable first drops any existing table, which loses its rows.
 * It then builds and runs a CREATE TABLE statement, and finally creates the indexes it gathered
 * while walking the columns.
 */
package app.shortcuts3

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import nl.qbusict.cupboard.CupboardFactory.cupboard
import nl.qbusict.cupboard.convert.EntityConverter
import nl.qbusict.cupboard.internal.IndexStatement

abstract class TableSchema {

    abstract val database: SQLiteDatabase

    fun createTable(classType: Class<*>) {
        val table = cupboard().getEntityConverter(
            classType
        )
        database.execSQL("DROP TABLE IF EXISTS '" + table.table + "'")
        val tableName = table.table
        val indexes = IndexStatement.Builder()
        val columns = table.columns
        val query = StringBuilder("create table '")
            .append(tableName)
            .append("' (_id integer primary key autoincrement")
        for (column in columns) {
            // relation columns are not stored in the table
            if (column.type == EntityConverter.ColumnType.JOIN) {
                continue
            }
            val columnName = column.name
            // _id is already declared above as the autoincrement primary key, so a column named
            // _id is skipped here to avoid declaring it twice.
            if (BaseColumns._ID != columnName) {
                query.append(", '").append(columnName).append("'").append(" ")
                    .append(column.type.toString())
            }
            val index = column.index
            // Indexes are only gathered inside the loop, and this includes _id if it has index
            // metadata. They are created after the table exists.
            if (index != null) {
                indexes.addIndexedColumn(tableName, columnName, index)
            }
        }
        query.append(");")
        database.execSQL(query.toString())
        for (index in indexes.build()) {
            database.execSQL(
                index.getCreationSql(tableName, true)
            )
        }
    }
}
