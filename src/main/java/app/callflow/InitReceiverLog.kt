/*
 * Builds the receiver init log line by appending the event's user itself in string form, not a
 * user id.
 */
package app.callflow

class InitReceiverLog(
    val holder: UserHolderEvent
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("init R user=")
            .apply {
                append(holder.user)
            }
            .toString()
    }
}
