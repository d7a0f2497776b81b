/*
 * Builds a log line with the timeout controller's complete flag and its last stored timer start
 * value, both read when the line is built.
 */
package app.emergency5

internal class TimeoutStateLog(private val owner: EmergencyManager2) : Function0<String> {
    override fun invoke(): String = StringBuilder("notTimeoutFinishedOrZero last=")
        .append(owner.timeoutController.complete)
        .append(" pttTimeout=")
        .append(owner.timeoutController.timerStartValue)
        .toString()
}
