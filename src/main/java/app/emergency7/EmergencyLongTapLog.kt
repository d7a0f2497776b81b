/*
 * Function object that returns a fixed emergency long-tap message each time it is invoked.
 */
package app.emergency7

internal object EmergencyLongTapLog : () -> Any {
    override fun invoke() = "onEmergencyLongTap"
}
