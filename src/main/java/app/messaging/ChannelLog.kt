/*
 * Formats the debug line ChannelHandler logs for a new channel.
 */
package app.messaging

/** Log for ChannelHandler. */
class ChannelLog(private val channel: String) : () -> Any? {
    public override fun invoke(): Any? = "setup channel=${channel}"
}
