/*
 * Lazily builds an endCall log line with the receivers' user ids, the previous channel id and the
 * repository's isInDynamicChannel result under the auto-close label.
 */
package app.call2

class EndCallLogMessage(private val call: CallController2) : () -> String {
    override fun invoke(): String {
        return StringBuilder("endCall receivers=").append(call.receivers.map { it.user.userId })
            .append(" prevChId=").append(call.prevChannelId).append(" isCurrentUserPreventAutoCloseCalls=")
            .append(call.userRepository.isInDynamicChannel()).toString()
    }
}
