/*
 * Supplies a DatabaseCompartment for store access, or null when none is available.
 */
package app.store

import nl.qbusict.cupboard.DatabaseCompartment
import app.service.ServiceHandle

/**
 * Stored database source interface.
 *
 */
interface DatabaseSessionSource : ServiceHandle {
  val session: DatabaseCompartment?
}
