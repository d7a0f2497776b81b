package emergency3

import unnamed.LogBuilder

class StartEmergencySuccessLog(val controller: EmergencyManager) : () -> String {
    /**
     * Reads the event id at call time; prints null when there is no event.
     */
    override fun invoke(): String = with(LogBuilder) {
        start("startEmergency success eventId=")
            .append(controller.event?.event?.id)
            .toString()
    }
}
