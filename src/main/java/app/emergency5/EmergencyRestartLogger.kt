/*
 * Supplies the fixed log text for an emergency restart.
 */
package app.emergency5

internal object EmergencyRestartLogger : () -> String {
    override fun invoke(): String {
        return "onEmergencyRestart"
    }
}
