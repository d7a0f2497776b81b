package emergency3

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

class EmergencyStarter(
    val controller: EmergencyManager,
    val properties: LwpUserProperties,
    val eventType: EmergencyEventType
) : () -> Unit {
    /**
     * Only passes the SMS sender to the event bus; it runs against whatever feature useFeature
     * supplies.
     */
    override fun invoke() {
        controller.eventBus.useFeature(
            PanicSmsSender(
                properties,
                eventType,
                controller
            )
        )
    }
}
