/*
 * Builds a log line with the enabled flag for the U_ALLOW_RECEIVE_EMERGENCY update; a null flag
 * prints as null.
 */
package app.emergency5

internal class ReceiveEmergencyUpdateLog(private val enabled: Boolean?) : Function0<String> {
    override fun invoke(): String = StringBuilder("enable update U_ALLOW_RECEIVE_EMERGENCY ")
        .append(enabled)
        .toString()
}
