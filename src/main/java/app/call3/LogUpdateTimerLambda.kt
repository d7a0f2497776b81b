/*
 * Builds a debug message from the captured timestamp, printing "null" when absent.
 */
package app.call3

class LogUpdateTimerLambda(
    val timestamp: Long?
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("bindView updateTimer ").append(timestamp).toString()
    }
}
