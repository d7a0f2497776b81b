/*
 * Logs through EmergencyStopLogger with the success flag, then runs the wrapped callback whatever
 * the flag is.
 */
package app.di

import app.analytics.AutoTagLogger

class ConnectionCallback constructor(private val callback: Function0<Unit>) : Function1<Boolean, Unit> {
  override fun invoke(success: Boolean) {
    AutoTagLogger.debug(EmergencyStopLogger(success))
      callback()
  }
}
