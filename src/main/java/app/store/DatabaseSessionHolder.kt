package app.store

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseProvider
import app.database.LocalDatabase

/**
 * Stored database container.
 *
 */
class DatabaseSessionHolder : DatabaseSessionSource {
  /**
   * A new LocalDatabase wraps the current connection on every read. It is null when database is
   * unset or closed.
   */
  override val session: LocalDatabase?
    get() = database.let {
      if (it == null || !it.isOpen) null else DatabaseProvider.schema
    }.let {
      if (it == null) null else LocalDatabase(it, database)
    }

  var database: SQLiteDatabase? = null
}
