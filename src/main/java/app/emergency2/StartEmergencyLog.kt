/*
 * Builds the text startLwpEmergency type= followed by the type, but only when invoked.
 */
package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class StartEmergencyLog(val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return StringBuilder("startLwpEmergency type=").append(type).toString()
    }
}
