/*
 * Builds a log line for a failed disconnect only when invoked. It appends the event's exception
 * and the error code that owner.toErrorCode derives from it.
 */
package app.connection2

class EventDisconnectFailedMessage(
    private val event: ReconnectLoop.ExceptionEvent,
    private val owner: ReconnectLoop
): Function0<String> {
    override fun invoke(): String =
        StringBuilder("StateSynchronised EventOnDisconnect failed: ").append(event.exception).append(" reason -> ").append(owner.toErrorCode(event.exception)).toString()
}
