/*
 * Builds a failed-connect log line when invoked, holding the exception message, reason and try
 * count. A null message is appended as the text null.
 */
package app.connection2

class StateConnectingFailedMessage(
    private val exception: Exception,
    private val reason: Int,
    private val reconnectTry: Int
): Function0<String> {
    override fun invoke(): String =
        StringBuilder("StateConnecting failed: ").append(exception.message).append(" reason-> ").append(reason).append(", reconnectTry: ").append(reconnectTry).toString()
}
