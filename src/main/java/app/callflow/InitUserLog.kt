package app.callflow

import unnamed.LogBuilder

/**
 * Log line for starting an incoming call with the holder's user.
 */
class InitUserLog(
    val holder: UserHolder
) : () -> String {
    /**
     * Appends the whole user value, not just its id.
     */
    override fun invoke(): String {
        return LogBuilder.start("init IC user=")
            .apply {
                append(holder.user)
            }
            .toString()
    }
}
