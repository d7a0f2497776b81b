/*
 * A log text supplier that returns fixed text for the emergency-call event.
 */
package app.callflow

object EmergencyCallLog : () -> Any {
    override fun invoke(): Any = "OR EventEmergencyCall"
}
