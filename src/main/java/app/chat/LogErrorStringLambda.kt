/*
 * Logs any throwable as a warning; ErrorStringLambda builds the text lazily.
 */
package app.chat

import app.analytics.AutoTagLogger

object LogErrorStringLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn(ErrorStringLambda(e))
    }
}
