/*
 * Builds a setup log line with the emergencyStarted flag; a null flag prints as null.
 */
package app.emergency5

internal class EmergencySetupLog(private val started: Boolean?) : Function0<String> {
    override fun invoke(): String = StringBuilder("setup emergencyStarted=")
        .append(started)
        .toString()
}
