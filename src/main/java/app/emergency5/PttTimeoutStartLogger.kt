/*
 * Builds the log text with the start value of a countdown.
 */
package app.emergency5

internal class PttTimeoutStartLogger(private val startValue: Long) : () -> String {
    override fun invoke(): String {
        return "makePttTimeoutTimer startValue=$startValue"
    }

}
