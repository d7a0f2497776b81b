/*
 * Stateless error consumer that only logs an upload failure as a warning.
 */
package app.transfer

import app.analytics.AutoTagLogger

object UploadErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    AutoTagLogger.warn(UploadFailureLog(e))
  }
}
