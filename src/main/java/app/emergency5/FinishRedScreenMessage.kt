/*
 * Supplies the fixed log text for finishing the red screen, through one shared instance.
 */
package app.emergency5

internal class FinishRedScreenMessage : () -> String {
    override fun invoke(): String = "finishRedScreen"

    companion object { val instance = FinishRedScreenMessage() }
}
