/*
 * Supplies the fixed log text written when a timer is cancelled.
 */
package app.emergency5

internal object CancelTimerLogger : () -> String {
    override fun invoke(): String {
        return "cancelTimer"
    }
}
