/*
 * Supplies the fixed log text for the start of sending.
 */
package app.devicedetails

internal object LogStartSendingLambda : () -> String {
    override fun invoke(): String = "startSendingDetailsToServer"
}
