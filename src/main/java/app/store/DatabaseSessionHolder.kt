package app.store

import android.database.sqlite.SQLiteDatabase
import nl.qbusict.cupboard.CupboardFactory
import nl.qbusict.cupboard.DatabaseCompartment

/**
 * Stored database container.
 *
 */
class DatabaseSessionHolder : DatabaseSessionSource {
  /**
   * A new DatabaseCompartment wraps the current connection on every read. It is null when database is
   * unset or closed.
   */
  override val session: DatabaseCompartment?
    get() = database.let {
      if (it == null || !it.isOpen) null else CupboardFactory.cupboard()
    }.let {
      if (it == null) null else DatabaseCompartment(it, database)
    }

  var database: SQLiteDatabase? = null
}
