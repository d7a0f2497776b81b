/*
 * Reports a failed emergency request twice: as a warning log with its stack trace, and on standard
 * error through printStackTrace.
 */
package emergency3

import app.analytics.warn

internal object EmergencyErrorHandler : (Throwable) -> Unit {

    override fun invoke(exception: Throwable) {
        warn { "startEmergency stopEmergency emCopy exception: ${exception.stackTraceToString()}" }
        exception.printStackTrace()
    }
}
