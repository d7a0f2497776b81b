/*
 * Builds a join message only when invoked, e.g. "joinChannel: channelId=3".
 */
package app.channels.ui

class JoinChannelLog(val channelId: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "joinChannel: channelId=" + channelId
    }
}
