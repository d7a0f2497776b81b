/*
 * Builds a debug message with the selected event, printing "null" when none is given.
 */
package app.emergency.events

internal class DormeTiaLog(private val selectedEvent: IncomingEmergencyData?) : () -> String {
    override fun invoke(): String = "updateDormeTia: selectedEvent=$selectedEvent"
}
