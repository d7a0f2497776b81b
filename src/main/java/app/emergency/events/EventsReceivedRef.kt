/*
 * Turns a batch of emergency event DTOs into IncomingEmergencyData rows and pushes them into the
 * controller's state. Each event is resolved to its user through the controller's userManager, and
 * events without a known user are dropped. A non-empty result replaces activeEvents and keeps a
 * valid selection. An empty result turns listening off and leaves activeEvents untouched here.
 */
package app.emergency.events

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import app.analytics.debug

class EventsReceivedRef(private val receiver: EmergencyEventController) :
    (List<EmergencyEventData>) -> Unit {
    override fun invoke(p1: List<EmergencyEventData>) {
        debug { "setEvents=${p1}" }
        val newEvents = ArrayList<IncomingEmergencyData>()

        for (i in p1) {
            // A null userId becomes -1 before the lookup.
            val user = receiver.userManager.getUser(i.userId?.toInt() ?: -1)
            if (user == null) { continue }

            val currentUser = receiver.userManager.currentUser

            // Location is dropped when the longitude is exactly 0.0. The VIDEO call type needs
            // both this user and the current user to have videoEmergency.
            val item = IncomingEmergencyData(
                id = i.id,
                title = with(user.currentChannel) {
                    // An enabled channel shows its name alone. Otherwise the title is the channel
                    // name (or empty), a space, then the user name, so no channel and user Ann
                    // gives " Ann".
                    if (this != null && enabled) {
                        name
                    } else {
                        buildString {
                            append(this@with?.name ?: "")
                            append(' ')
                            append(user.name)
                        }
                    }
                },
                iconRes = EmergencyEventTypeUi.iconFor(i.type),
                location = if (i.gps.lon != 0.0) i.gps else null,
                type = if (user.videoEmergency && currentUser.videoEmergency) CallType.VIDEO else CallType.STREAM,
                sessionId = user.level,
                channel = user.currentChannel,
                eventType = i.type,
                userId = i.userId,
                floor = i.floor
            )
            newEvents.add(item)
        }

        if (newEvents.isNotEmpty()) {
            receiver.activeEvents.value = newEvents.toList()
            // With nothing selected, the event whose id equals dataId is preferred, falling back
            // to the first event.
            if (receiver.selectedEvent.value == null) {
                val event = newEvents.find {
                    it.id == receiver.dataId
                } ?: newEvents.first()
                receiver.selectEvent(event)
            }
            // Selects the first event when the current selection is not in the new list, checked
            // with equals.
            if (!newEvents.contains(receiver.selectedEvent.value)) {
                receiver.selectEvent(newEvents.first())
            }
        } else {
            receiver.listeningEnabled.value = false
        }
    }
}
