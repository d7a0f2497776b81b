/*
 * Builds the text startInsideEmergency LWP type= followed by the type, but only when invoked.
 */
package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class StartLwpEmergencyLog(val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return StringBuilder("startInsideEmergency LWP type=").append(type).toString()
    }
}
