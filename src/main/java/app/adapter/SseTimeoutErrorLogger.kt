package app.adapter

import app.analytics.Logger2

/**
 * Logs a failed SSE timeout update.
 */
object SseTimeoutErrorLogger : Function1<Throwable, Unit> {

    /**
     * Logged at info level with a deferred message rather than rethrown, so the failure does not
     * stop the caller.
     */
    override fun invoke(e: Throwable) {
        Logger2.info(SseTimeoutFailureMessage(e))
    }
}
