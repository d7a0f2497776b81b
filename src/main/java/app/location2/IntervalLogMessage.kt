/*
 * Returns the start log text showing the configured share interval in milliseconds.
 */
package app.location2

class IntervalLogMessage(
    private val intervalMillis: Long,
) : () -> String {
    override fun invoke(): String =
        "start: shareLocationIntervalMillis=$intervalMillis"
}
