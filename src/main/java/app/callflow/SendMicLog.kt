/*
 * Supplies the fixed log line for a send-mic event.
 */
package app.callflow

object SendMicLog : () -> String {
    override fun invoke(): String {
        return "SS EventSendMic"
    }
}
