/*
 * Builds a log line showing a timer value used while setting up the PTT timeout.
 */
package app.emergency5

internal class TimerLog(private val timerValue: Long) : Function0<String> {
    override fun invoke(): String = StringBuilder("setupPttTimeout timer=")
        .append(timerValue)
        .toString()
}
