/*
 * Builds the stopAdhocCall debug message naming the user being moved and the target prevChannelId.
 */
package app.adhoc

import app.model2.UserEntry

class MoveUserLog(
    private val user: UserEntry,
    private val prevChannelId: Int,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("stopAdhocCall move user ")
            append(user)
            append(" to prevChannelId=")
            append(prevChannelId)
        }
    }
}
