/*
 * Supplies the fixed log text for completing an emergency outside, through one shared instance.
 */
package app.emergency5

internal class CompleteOutsideMessage : () -> String {
    override fun invoke(): String = "completeOutsideEmergency"

    companion object { val instance = CompleteOutsideMessage() }
}
