/*
 * Builds a log line with the controller's timerStartValue, read when the message is built rather
 * than when this object is created.
 */
package app.emergency5

internal class TimerStartValueLog(private val owner: PttTimeoutController) : Function0<String> {
    override fun invoke(): String = StringBuilder("setupPttTimeout timerStartValue=")
        .append(owner.timerStartValue)
        .toString()
}
