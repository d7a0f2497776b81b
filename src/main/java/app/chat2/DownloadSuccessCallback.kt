/*
 * Logs the fixed success text at debug level through AutoTagLogger for each message it receives.
 */
package app.chat2

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

object DownloadSuccessCallback : (TextMessage) -> Unit {
    override fun invoke(message: TextMessage) { AutoTagLogger.debug(AttachmentDownloadSuccessLog) }
}
