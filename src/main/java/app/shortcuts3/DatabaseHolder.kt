/*
 * Wraps an SQLiteDatabase so it can be passed around as one holder object.
 */
package app.shortcuts3

import android.database.sqlite.SQLiteDatabase

class DatabaseHolder(db: SQLiteDatabase) {
    val database: SQLiteDatabase = db
}
