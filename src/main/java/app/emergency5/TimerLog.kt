package app.emergency5

import unnamed.LogBuilder

/**
 * Deferred log message recording the timer value it was given.
 */
internal class TimerLog(private val timerValue: Long) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("setupPttTimeout timer=")
        .append(timerValue)
        .toString()
}
