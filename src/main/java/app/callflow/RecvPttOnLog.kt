/*
 * Supplies the fixed log line for a received PTT-on event.
 */
package app.callflow

object RecvPttOnLog : () -> String {
    override fun invoke(): String {
        return "SS EventRecvPttOn"
    }
}
