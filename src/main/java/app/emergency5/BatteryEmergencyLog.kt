/*
 * Builds a debug line for starting a battery emergency, holding the event type and whether the
 * user properties treat that type as a battery emergency call.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

internal class BatteryEmergencyLog(private val type: EmergencyEventType, private val properties: LwpUserProperties) : Function0<String> {
    override fun invoke(): String = StringBuilder("startBatteryEmergency type=")
        .append(type)
        .append(" isBatteryEmergencyCall=")
        .append(properties.isBatteryEmergencyCall(type))
        .toString()
}
