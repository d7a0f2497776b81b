package app.emergency2

import app.analytics.AutoTagLogger
import app.emergency3.DeferredEmergencyScreenLog
import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class SendEmergencyTypeAction(
private val type: EmergencyEventType
) : (EmergencyFeature) -> Unit {

	/**
	 * Logs the deferred screen event first, so it is recorded before setEmergencyType runs.
	 */
	override fun invoke(feature: EmergencyFeature) {
		AutoTagLogger.debug(DeferredEmergencyScreenLog(type))
		feature.emergencyController.setEmergencyType(type)
	}
}
