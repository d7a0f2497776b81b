/*
 * Builds the init log line from the command's whole UserEntry in string form, not its userId.
 */
package app.callflow

class InitUserLog(
    val holder: UserHolder
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("init IC user=")
            .apply {
                append(holder.user)
            }
            .toString()
    }
}
