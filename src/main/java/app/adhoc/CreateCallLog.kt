/*
 * Builds the debug message for creating a call channel from user ids, preset name and inactivity
 * timeout; invoke reads the timeout from the current user when the message is built.
 */
package app.adhoc

import app.adhoc.inactivityTimeout

class CreateCallLog(
    private val userIds: List<Int>,
    private val presetName: String,
    private val host: AdhocCallController,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("createAdhocCallChannel ")
            append(userIds)
            append(' ')
            append(presetName)
            append(" inactivityTimeout=")
            val inactivityTimeout = host.userManager.currentUser.inactivityTimeout(0L)
            append(inactivityTimeout)
        }
    }
}
