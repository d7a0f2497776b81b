/*
 * Builds a state-update log text; a null flag prints as null.
 */
package app.sensor

class StateUpdateLogMessage(private val updated: Boolean?) : () -> String {
    override fun invoke(): String {
        return "sensorCheckRequiredOnStateUpdate $updated"
    }
}
