/*
 * Logs a warning that combines the given url with the exception's message; it changes no state.
 */
package app.connection

import app.analytics.AutoTagLogger

internal class UrlErrorHandler(private val url: String) : kotlin.jvm.functions.Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn {
            unnamed.ExceptionFormatter.appendMessage(
                e,
                StringBuilder("initGateway restUser url=").append(url).append(" err: ")
            )
        }
    }
}
