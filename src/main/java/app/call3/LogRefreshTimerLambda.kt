package app.call3

import unnamed.LogBuilder

/**
 * A null generation is appended as is.
 */
class LogRefreshTimerLambda(
    val generation: Int?
) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("refreshTimer g=").append(generation).toString()
    }
}
