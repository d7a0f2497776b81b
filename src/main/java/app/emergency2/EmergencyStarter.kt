/*
 * Function object that, when applied to an EmergencyFeature, sends an emergency of the type fixed
 * at construction.
 */
package app.emergency2

import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class EmergencyStarter(
    private val emergencyType: EmergencyEventType
) : (EmergencyFeature) -> Unit {
    override fun invoke(emergencyFeature: EmergencyFeature) {
        emergencyFeature.sendEmergency(emergencyType)
    }
}
