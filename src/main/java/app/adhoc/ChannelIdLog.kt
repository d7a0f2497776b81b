/*
 * Builds a debug message naming addAclRulesToChannel and the given channel id.
 */
package app.adhoc

class ChannelIdLog(
    private val channelId: Int,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("addAclRulesToChannel: channelId: ")
            append(channelId)
        }
    }
}
