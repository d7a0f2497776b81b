/*
 * Logs each download error at error level through AutoTagLogger, wrapped in the failure log text.
 */
package app.chat2

import app.analytics.AutoTagLogger

object DownloadFailureCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { AutoTagLogger.error(AttachmentDownloadFailureLog(error)) }
}
