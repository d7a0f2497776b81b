/*
 * Builds the stop log line recording the busy and reject flags, e.g. "SS EventStop
 * receiverCancelRinging busy=true reject=false".
 */
package app.callflow

class CancelRingingLog(
    val busy: Boolean,
    val reject: Boolean,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("SS EventStop receiverCancelRinging busy=")
            .append(busy)
            .apply {
                append(" reject=")
                append(reject)
            }
            .toString()
    }
}
