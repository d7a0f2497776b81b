/*
 * Builds the start log text from the event type and the controller's current event, which is read
 * when invoked rather than when constructed.
 */
package emergency3

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class StartEmergencyLog(val eventType: EmergencyEventType, val controller: EmergencyManager) : () -> String {
    override fun invoke(): String =
        StringBuilder("startEmergency type=")
            .append(eventType)
            .append(", emergency: ")
            .append(controller.event)
            .toString()
}
