/*
 * Builds a label with the timer value, only when the function is invoked.
 */
package app.emergency5

internal class StartTimerLabel(
    private val timer: Long,
) : () -> String {
    override fun invoke(): String = "startTimer timer=" + timer
}
