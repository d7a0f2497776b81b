/*
 * Supplies the fixed log line for an emergency call event.
 */
package app.callflow

object EmergencyCallLog2 : () -> String {
    override fun invoke(): String {
        return "OC EventEmergencyCall"
    }
}
