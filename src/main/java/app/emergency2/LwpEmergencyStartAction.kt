package app.emergency2

import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import kotlin.jvm.internal.Ref

/**
 * The Ref is shared with its creator, so later assignments to element are seen here.
 */
class LwpEmergencyStartAction(
    val type: EmergencyEventType,
    val properties: Ref.ObjectRef<LwpUserProperties>
) : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        // the properties are read when invoked, not when the action is created
        feature.emergencyController.dispatchStart(type, properties.element)
    }
}
