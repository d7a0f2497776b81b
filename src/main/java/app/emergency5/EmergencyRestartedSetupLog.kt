/*
 * Builds a setup log line with the emergencyRestarted flag; a null flag prints as null.
 */
package app.emergency5

internal class EmergencyRestartedSetupLog(private val restarted: Boolean?) : Function0<String> {
    override fun invoke(): String = StringBuilder("setup emergencyRestarted=")
        .append(restarted)
        .toString()
}
