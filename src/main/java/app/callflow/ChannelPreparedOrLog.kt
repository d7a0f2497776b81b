/*
 * Same channel-prepared log text as ChannelPreparedLog, under the OR prefix.
 */
package app.callflow

class ChannelPreparedOrLog(
    val context: UserRefHolderB,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("OR EventChannelPrepared user=")
            .append(context.user?.userId)
            .toString()
}
