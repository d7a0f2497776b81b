/*
 * Supplies a log message ending with the inner event id, and its text is identical to
 * BackupEmergencyEventLog's, including the backup label.
 */
package emergency3

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent

internal class StartEmergencyEventLog(private val event: EmergencyEvent) : Function0<String> {

    override fun invoke() = buildString {
        append("startEmergency stopEmergency emCopy (backup) eventId=")
        append(event.event.id)
    }
}
