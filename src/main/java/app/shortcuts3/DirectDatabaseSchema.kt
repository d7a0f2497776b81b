/*
 * Gives TableSchema a database passed straight into the constructor.
 */
package app.shortcuts3

import android.database.sqlite.SQLiteDatabase

class DirectDatabaseSchema(private val db: SQLiteDatabase) : TableSchema() {

    override val database: SQLiteDatabase get() = db

}
