package app.store

import app.database.LocalDatabase
import app.service.ServiceHandle

/**
 * Stored database source interface.
 *
 */
interface DatabaseSessionSource : ServiceHandle {
  /**
   * This is null when no usable database session exists.
   */
  val session: LocalDatabase?
}
