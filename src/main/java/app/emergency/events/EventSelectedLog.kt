package app.emergency.events

import unnamed.LogBuilder

/**
 * Builds the message only when invoked, so the event is stringified just when logged.
 */
class EventSelectedLog(private val event: IncomingEmergencyData) : () -> String {
    override fun invoke(): String = LogBuilder.of("onEmergencyEventSelected=").append(event).toString()
}
