/*
 * Builds a log line with the enabled flag for the U_EMERGENCY_COVERT update; a null flag prints as
 * null.
 */
package app.emergency5

internal class CovertUpdateLog(private val enabled: Boolean?) : Function0<String> {
    override fun invoke(): String = StringBuilder("enable update U_EMERGENCY_COVERT ")
        .append(enabled)
        .toString()
}
