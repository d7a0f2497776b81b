/*
 * Builds the receiver cancel log line from the busy and reject flags, e.g. "receiverCancelRinging
 * busy=false reject=true", without CancelRingingLog's prefix.
 */
package app.callflow

class ReceiverCancelLog(
    val busy: Boolean,
    val reject: Boolean,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("receiverCancelRinging busy=")
            .append(busy)
            .apply {
                append(" reject=")
                append(reject)
            }
            .toString()
    }
}
