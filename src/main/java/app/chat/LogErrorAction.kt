/*
 * Logs any error as a warning, using its string form.
 */
package app.chat

import app.analytics.AutoTagLogger

object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AutoTagLogger.warn { "$error" }
    }
}
