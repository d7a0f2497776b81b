/*
 * Builds a reconnect-failure log text that combines the exception's message with a numeric reason.
 */
package app.connection2

class ReconnectFailedReasonMessage(
    private val error: Exception,
    private val reason: Int,
) : Function0<String> {
    override fun invoke(): String = "StateReconnecting failed: ${error.message} reason ->$reason"
}
