/*
 * Looks up the CellSignalMonitor module and throws when no such module is registered.
 */
package app.call5

import app.di.AppComponentHolder
import app.receiver.CellSignalMonitor

object MediaServiceProvider : () -> Any? {
  override fun invoke(): Any = AppComponentHolder.getModule(CellSignalMonitor::class.java)!!
}
