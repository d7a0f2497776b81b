/*
 * Builds a reconnect-failure log text from the exception's message.
 */
package app.connection2

class ReconnectFailedMessage(
    private val error: Exception,
) : Function0<String> {
    override fun invoke(): String = "StateReconnecting failed: ${error.message}"
}
