package app.channel2

import unnamed.LogBuilder

internal class RemoveListenerLog(
    private val sessionId: Int,
    private val userId: Int?
) : () -> Any {
    /**
     * userId may be null and is appended as it is.
     */
    override fun invoke(): Any = LogBuilder.create("removeListener: sessionId: ").append(sessionId).append(", userId: ").append(userId).toString()
}
