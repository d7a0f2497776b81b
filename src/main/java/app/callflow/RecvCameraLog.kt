/*
 * Supplies the fixed log line for a received camera event.
 */
package app.callflow

object RecvCameraLog : () -> String {
    override fun invoke(): String {
        return "SS EventRecvCamera"
    }
}
