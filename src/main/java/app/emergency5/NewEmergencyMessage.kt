/*
 * Formats a log text with the event type and the caller's runtime class name, so a subclass shows
 * its own name rather than EmergencyCaller.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency2.EmergencyCaller

internal class NewEmergencyMessage(
    private val type: EmergencyEventType,
    private val caller: EmergencyCaller
) : () -> String {
    override fun invoke(): String =
        "sendNewEmergency type=$type sender=${caller.javaClass.simpleName}"
}
