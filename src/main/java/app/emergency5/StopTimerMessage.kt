/*
 * Supplies the fixed log text for stopping a timer, through one shared instance.
 */
package app.emergency5

internal class StopTimerMessage : () -> String {
    override fun invoke(): String = "stopTimer"

    companion object { val instance = StopTimerMessage() }
}
