/*
 * Builds the verbose log text that names the interval in milliseconds.
 */
package app.devicedetails

internal class IntervalLogLambda(private val intervalMillis: Long) : () -> String {
    override fun invoke(): String = "startSendingDetailsToServer intervalMillis=" + intervalMillis
}
