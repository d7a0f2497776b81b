/*
 * Builds a lazy log message naming the selected event through its toString.
 */
package app.emergency.events

class EventSelectedLog(private val event: IncomingEmergencyData) : () -> String {
    override fun invoke(): String = StringBuilder("onEmergencyEventSelected=").append(event).toString()
}
