/*
 * Builds, when invoked, the handler log line for a miveNix update from the ptt flag and the user's
 * id.
 */
package app.callflow

import app.model2.UserEntry

class MiveNixLog(
    val ptt: Boolean,
    val user: UserEntry,
) : () -> String {
    /**
     * Example output: "HANDLER miveNixObservable ptt=true userId=7".
     */
    override fun invoke(): String {
        // No string work is done until invoke runs.
        return StringBuilder("HANDLER miveNixObservable ptt=")
            .apply {
                append(ptt)
            }
            .append(" userId=")
            .apply {
                append(user.userId)
            }
            .toString()
    }
}
