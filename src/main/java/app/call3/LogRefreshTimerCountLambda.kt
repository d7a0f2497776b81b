package app.call3

/**
 * Builds a debug message where count is startTime plus one, so start=5 gives count=6.
 */
class LogRefreshTimerCountLambda(
    val startTime: Long
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("refreshTimer start=").append(startTime).append(" count=").append(startTime + 1L).toString()
    }
}
