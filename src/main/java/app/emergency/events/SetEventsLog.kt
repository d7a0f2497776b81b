/*
 * Builds a lazy log message, prefixed "setEvents", listing the received events through the list's
 * toString.
 */
package app.emergency.events

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

internal class SetEventsLog(private val events: List<EmergencyEventData>) : () -> String {
    override fun invoke(): String = StringBuilder("setEvents: events=").append(events).toString()
}
