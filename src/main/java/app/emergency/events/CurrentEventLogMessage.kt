/*
 * Lazily builds a log line with the current event's string form.
 */
package app.emergency.events

class CurrentEventLogMessage(private val event: IncomingEmergencyData) : () -> String {
    override fun invoke(): String {
        return "updateCurrentEvent: currentEvent=$event"
    }
}
