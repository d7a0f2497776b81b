/*
 * Supplies a fixed log text for the end-emergency prevent case, through one shared instance.
 */
package app.emergency5

internal class EndPreventMessage : () -> String {
    override fun invoke(): String = "endEmergency prevent=naemstop"

    companion object { val instance = EndPreventMessage() }
}
