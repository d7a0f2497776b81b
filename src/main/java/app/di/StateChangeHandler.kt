/*
 * Logs the state carried by each connection update at debug level.
 */
package app.di

import app.analytics.AutoTagLogger
import connection.ConnectionInfo

object StateChangeHandler : Function1<ConnectionInfo?, Unit?> {
  override fun invoke(info: ConnectionInfo?) {
    // The !! sits inside the message lambda, so a null info throws only when the logger builds the
    // message.
    AutoTagLogger.debug { "SM ${info!!.state}" }
  }
}
