/*
 * Supplies the fixed log text for restarting the emergency dialog, through one shared instance.
 */
package app.emergency5

internal class RestartDialogMessage : () -> String {
    override fun invoke(): String = "restartEmergencyDialog"

    companion object { val instance = RestartDialogMessage() }
}
