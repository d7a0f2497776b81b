package app.call3

import unnamed.LogBuilder

/**
 * A null timestamp is appended as is, so the line can read "null".
 */
class LogUpdateTimerLambda(
    val timestamp: Long?
) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("bindView updateTimer ").append(timestamp).toString()
    }
}
