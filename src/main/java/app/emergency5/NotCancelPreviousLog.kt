/*
 * Supplies the fixed log line onEmergencyNotCancelPrevious and takes no arguments.
 */
package app.emergency5

internal object NotCancelPreviousLog : Function0<String> {
    override fun invoke(): String = "onEmergencyNotCancelPrevious"
}
