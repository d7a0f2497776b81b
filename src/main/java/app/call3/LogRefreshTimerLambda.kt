/*
 * Builds a debug message from the captured generation, printing "null" when it is null.
 */
package app.call3

class LogRefreshTimerLambda(
    val generation: Int?
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("refreshTimer g=").append(generation).toString()
    }
}
