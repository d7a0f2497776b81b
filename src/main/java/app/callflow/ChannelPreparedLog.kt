/*
 * Builds the channel-prepared log text with the event user's id, or null.
 */
package app.callflow

class ChannelPreparedLog(
    val context: UserRefHolderB,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("IR EventChannelPrepared user=")
            .append(context.user?.userId)
            .toString()
}
