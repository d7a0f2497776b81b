package app.callflow

import unnamed.LogBuilder

/**
 * Log line for starting the receiving side with the event's user.
 */
class InitReceiverLog(
    val holder: UserHolderEvent
) : () -> String {
    /**
     * Appends the whole user value, not just its id.
     */
    override fun invoke(): String {
        return LogBuilder.start("init R user=")
            .apply {
                append(holder.user)
            }
            .toString()
    }
}
