/*
 * Supplies a constant timer-cancellation label, built only when the function is invoked.
 */
package app.emergency5

internal object CancelTimerLabel : () -> String {
    override fun invoke(): String = "cancelTimer"
}
