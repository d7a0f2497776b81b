package app.callflow

import unnamed.LogBuilder

/**
 * Builds the log line for a prepared outgoing channel; the user may be null.
 */
class ChannelPreparedOrLog(
    val context: UserRefHolderB,
) : () -> String {
    override fun invoke(): String =
        LogBuilder.start("OR EventChannelPrepared user=")
            .append(context.user?.userId)
            .toString()
}
