/*
 * Builds the log text for an emergency start with its flag.
 */
package app.emergency5

internal class EmergencyStartLogger2(private val isStart: Boolean) : () -> String {
    override fun invoke(): String {
        return "onEmergencyStart $isStart"
    }

}
