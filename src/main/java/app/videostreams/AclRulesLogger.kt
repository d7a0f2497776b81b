/*
 * Builds a log message on demand, giving the channel id, the current user's id as read from the
 * controller at call time, and the other user ids.
 */
package app.videostreams

internal class AclRulesLogger(
        private val channelId: Int,
        private val videoStreamsController: VideoStreamsController,
        private val otherUserIds: List<Int>) : () -> String {
    override fun invoke(): String {
        return StringBuilder("addAclRulesToChannel: channelId: ")
                .append(channelId)
                .append(" curUserId: ")
                .append(videoStreamsController.userRepository.currentUser.userId)
                .append(" others: ")
                .append(otherUserIds)
                .toString()
    }
}
