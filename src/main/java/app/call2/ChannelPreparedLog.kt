/*
 * Builds a lazy log line naming the receiver whose channel was prepared.
 */
package app.call2

import app.model2.UserEntry

class ChannelPreparedLog(
    val user: UserEntry
) : () -> String {
    override fun invoke(): String {
        return "updateUser UserState=EventChannelPrepared receiver=$user"
    }
}
