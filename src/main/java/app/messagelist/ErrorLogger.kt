/*
 * Logs any throwable it receives as a warning, wrapped in DownloadFailedLog.
 */
package app.messagelist

import app.analytics.debug
import app.analytics.warn

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        warn(DownloadFailedLog(throwable))
    }
}
