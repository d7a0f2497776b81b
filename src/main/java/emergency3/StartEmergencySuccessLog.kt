/*
 * Builds the success log text with the current event id, appending "null" if either level is
 * missing.
 */
package emergency3

class StartEmergencySuccessLog(val controller: EmergencyManager) : () -> String {
    override fun invoke(): String =
        StringBuilder("startEmergency success eventId=")
            .append(controller.event?.event?.id)
            .toString()
}
