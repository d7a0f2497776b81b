/*
 * Logs any thumbnail download error at warning level and otherwise swallows it.
 */
package app.messagelist

import app.analytics.AutoTagLogger

object ThumbnailErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn(ThumbnailFailureLog(e))
    }
}
