package app.adapter

import app.analytics.AutoTagLogger

/**
 * Logs a failed SSE timeout update.
 */
object SseTimeoutErrorLogger : Function1<Throwable, Unit> {

    /**
     * Logged at info level with a deferred message rather than rethrown, so the failure does not
     * stop the caller.
     */
    override fun invoke(e: Throwable) {
        AutoTagLogger.info(SseTimeoutFailureMessage(e))
    }
}
