/*
 * Supplies the fixed log text for throwing an emergency up, through one shared instance.
 */
package app.emergency5

internal class ThrowUpMessage : () -> String {
    override fun invoke(): String = "throwEmergencyUp"

    companion object { val instance = ThrowUpMessage() }
}
