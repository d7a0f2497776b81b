/*
 * Builds a log text containing the given sensor state's string form.
 */
package app.sensor

import app.lwp.SensorState

class RawStateLogMessage(private val state: SensorState) : () -> String {
    override fun invoke(): String {
        return "sensorCheckRequiredOnStateUpdate raw $state"
    }
}
