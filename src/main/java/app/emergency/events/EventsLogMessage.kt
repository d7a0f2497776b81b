/*
 * Lazily builds a log line listing all given events.
 */
package app.emergency.events

class EventsLogMessage(private val events: List<IncomingEmergencyData>) : () -> String {
    override fun invoke(): String {
        return "updateEvents: events=$events"
    }
}
