/*
 * Builds a log line from the emergency type, whether the primary session has user properties, and
 * isPanicCallEnabled's result for the gateway, all read only when invoked.
 */
package app.emergency2

import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class OfflineEmergencyLog(private val type: EmergencyEventType, private val gateway: Gateway) :
	() -> String {
	override fun invoke(): String = StringBuilder("startOutsideEmergencyOffline type=")
		.append(type)
		.append(" hasUserProperties=")
		.append(gateway.primarySession.userProperties.hasValue())
		.append(" call=")
		.append(EmergencyManager.isPanicCallEnabled(gateway))
		.toString()
}
