/*
 * Supplies the fixed log line for a received mic event.
 */
package app.callflow

object RecvMicLog : () -> String {
    override fun invoke(): String {
        return "SS EventRecvMic"
    }
}
