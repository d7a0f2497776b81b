/*
 * When panic SMS is enabled, sends a new emergency through the given feature with an SMS caller;
 * otherwise it does nothing. The SMS text is built from the event type's label resource and a
 * location description. Whatever sendNewEmergency returns is stored on the controller through
 * setDisposer.
 */
package emergency3

import app.analytics.AutoTagLogger
import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import emergency2.SmsEmergencyCaller
import emergencysms.EmergencySmsText
import app.emergency.events.EmergencyEventTypeUi
import location.LocationDescriber

class PanicSmsSender(
    val properties: LwpUserProperties,
    val eventType: EmergencyEventType,
    val controller: EmergencyManager
) : (EmergencyFeature) -> Unit {
    override fun invoke(feature: EmergencyFeature) {
        if (properties.panicSmsEnabled) {
            AutoTagLogger.info(SendSmsOutsideName)
            val labelRes = EmergencyEventTypeUi.labelResId(eventType)
            val context = controller.context
            val locationDescriber = LocationDescriber(
                context,
                EmergencySmsText(labelRes, context)
            )

            // A null emergency phone number becomes an empty string, so the caller is still
            // created.
            controller.setDisposer(feature.sendNewEmergency(
                eventType,
                SmsEmergencyCaller(
                    controller.context,
                    properties.emergencySmsPhone ?: "",
                    MessageReference(locationDescriber)
                )
            ))
        }
    }
}
