/*
 * Builds the text startInsideEmergency NOT LWP type= followed by the type, but only when invoked.
 */
package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class StartNonLwpEmergencyLog(val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return StringBuilder("startInsideEmergency NOT LWP type=").append(type).toString()
    }
}
