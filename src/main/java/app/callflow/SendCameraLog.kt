/*
 * Supplies the fixed log line for a send-camera event.
 */
package app.callflow

object SendCameraLog : () -> String {
    override fun invoke(): String {
        return "SS EventSendCamera"
    }
}
