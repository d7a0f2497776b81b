/*
 * Lazily builds the failed-SSE-timeout log text from the cause's message.
 */
package app.adapter

class SseTimeoutFailureMessage(val cause: Throwable) : Function0<Any> {
    override fun invoke() = "Failed to update SSE timeout: ${cause.message}"
}
