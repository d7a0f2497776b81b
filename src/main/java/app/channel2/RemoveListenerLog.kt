/*
 * Builds the removeListener log message. A null user id is appended as the text null.
 */
package app.channel2

internal class RemoveListenerLog(
    private val sessionId: Int,
    private val userId: Int?
) : () -> Any {
    override fun invoke(): Any = StringBuilder("removeListener: sessionId: ").append(sessionId).append(", userId: ").append(userId).toString()
}
