/*
 * Handles a downloaded attachment only by logging it at debug level through DownloadSuccessLog.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

internal object DownloadResultHandler : (TextMessage) -> Unit {
    override fun invoke(attachment: TextMessage) {
        AutoTagLogger.debug(DownloadSuccessLog(attachment))
    }
}
