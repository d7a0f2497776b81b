/*
 * Builds the joinSelfChannel log message with the channel id each time it is called.
 */
package app.channel2

internal class JoinSelfChannelLog(
    private val channelId: Int
) : () -> Any {
    override fun invoke(): Any = StringBuilder("joinSelfChannel: channelId: ").append(channelId).toString()
}
