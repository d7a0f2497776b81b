/*
 * Supplies the fixed log text for stopping the PTT timeout timer, through one shared instance.
 */
package app.emergency5

internal class StopPttTimeoutMessage : () -> String {
    override fun invoke(): String = "stopPttTimeoutTimer"

    companion object { val instance = StopPttTimeoutMessage() }
}
