package app.emergency.events

import unnamed.LogBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

/**
 * Deferred log message; the whole event list is stringified only if the log level is enabled.
 */
internal class SetEventsLog(private val events: List<EmergencyEventData>) : () -> String {
    override fun invoke(): String = LogBuilder.of("setEvents: events=").append(events).toString()
}
