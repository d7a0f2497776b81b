/*
 * Supplies the fixed log text for a clear step, through one shared stateless instance.
 */
package app.emergency5

internal class ClearMessage : () -> String {
    override fun invoke(): String = "clear"

    companion object { val instance = ClearMessage() }
}
