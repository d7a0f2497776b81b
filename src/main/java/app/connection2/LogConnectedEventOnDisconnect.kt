/*
 * Log message supplier for a disconnect while connected: it prints the exception and the error
 * code that ReconnectLoop.toErrorCode derives from it, computed only when invoked.
 */
package app.connection2

internal class LogConnectedEventOnDisconnect(
    private val exception: ReconnectLoop.ExceptionEvent,
    private val session: ReconnectLoop
) : () -> String {
    override fun invoke() = StringBuilder("StateConnected EventOnDisconnect exception-> ")
        .append(exception.exception)
        .append(" reason -> ")
        .append(session.toErrorCode(exception.exception))
        .toString()
}
