/*
 * Builds stop log text with the speaking flag as busy and the active flag as reject.
 */
package app.callflow

class StopBusyLog(
    val context: UserStateChange,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("SS EventStop busy=")
            .append(context.speaking)
            .append(" reject=")
            .append(context.active)
            .toString()
}
