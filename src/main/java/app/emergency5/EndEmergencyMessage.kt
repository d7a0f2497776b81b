/*
 * Supplies the fixed log text for ending an emergency, through one shared instance.
 */
package app.emergency5

internal class EndEmergencyMessage : () -> String {
    override fun invoke(): String = "endEmergency"

    companion object { val instance = EndEmergencyMessage() }
}
