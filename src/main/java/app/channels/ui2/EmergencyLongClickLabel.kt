/*
 * Returns the fixed string onEmergencyLongClick each time it is invoked.
 */
package app.channels.ui2

internal object EmergencyLongClickLabel : () -> String {
    override fun invoke(): String {
        return "onEmergencyLongClick"
    }
}
