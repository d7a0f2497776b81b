/*
 * Supplies the fixed log line for ringing that was cancelled by timeout.
 */
package app.callflow

object RingingTimeoutLog : () -> String {
    override fun invoke(): String {
        return "OC waiting EventRinging canceled by timeout"
    }
}
