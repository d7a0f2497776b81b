/*
 * Supplies a fixed label, the stop-side counterpart of SendDetailsTag.
 */
package app.devicedetails

object StopSendingTag :
    () -> String {
    override fun invoke(): String {
        return "stopSendingDetailsToServer"
    }
}
