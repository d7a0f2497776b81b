/*
 * Builds a lazy log line for a user added after a channel change, comparing the new channel id
 * with the controller's channelId as read when invoked.
 */
package app.call2

import app.model2.Channel2
import app.model2.UserEntry

class AddUserLog(
    val user: UserEntry,
    val channel: Channel2,
    private val controller: CallController2,
    private val sessionChanged: Boolean
) : () -> String {
    override fun invoke(): String {
        return "updateUser addUserId=${user.userId} Channel changed new(${channel.id}) != before(${controller.channelId}) sessionChanged=${sessionChanged}"
    }
}
