/*
 * Builds the debug message listing the channel and the user ids that are being joined to it.
 */
package app.adhoc

class JoinOtherUsersLog(private val channelId: Int, private val userIdsToAdd: List<Int>) :
    () -> String {

    override operator fun invoke(): String {
        return "joinOtherUsersToChannel: channelId: $channelId, userIdsToAdd: $userIdsToAdd"
    }
}
