/*
 * Sends an emergency email through a gateway when the user properties enable panic email. It takes
 * the feature from the manager's event bus and builds an EmailFormatter from the event type's
 * label resource. A LocationDescriber wraps that formatter and supplies the message body. These,
 * together with the gateway's cart service as sender, form an EmergencyCallSender for
 * sendNewEmergency, and the result goes to the manager's setDisposer.
 */
package emergency3

import app.analytics.verbose
import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.novatek.R
import app.emergency.events.EmergencyEventTypeUi
import email.EmailFormatter
import emergency2.EmergencyCallSender
import location.LocationDescriber

internal class PanicEmailDispatcher(
        private val presenter: EmergencyManager,
        private val properties: LwpUserProperties,
        private val type: EmergencyEventType
) : (Gateway) -> Unit {

    override fun invoke(gateway: Gateway) {
        // The enabled check sits inside the useFeature callback, so it runs only when that
        // callback is invoked with a feature.
        presenter.eventBus.useFeature {
            when (properties.panicEmailEnabled) {
                true -> {
                    verbose { "sendEmailOutside connected=true" }
                    val labelRes = EmergencyEventTypeUi.labelResId(type)
                    val emailFormatter = EmailFormatter(labelRes, presenter.context)
                    val locationDescriber = LocationDescriber(presenter.context, emailFormatter)
                    // The body is passed as the describeLocation function reference rather than a
                    // computed string, so it is produced when the sender asks for it.
                    presenter.setDisposer(
                            it.sendNewEmergency(
                                    type,
                                    EmergencyCallSender(
                                            context = presenter.context,
                                            emailAddress = properties.panicEmailAdress,
                                            subject = presenter.context.resources.getString(R.string.emergency_default_email_subject),
                                            messageProvider = locationDescriber::describeLocation,
                                            emailSender = gateway.cartService!!
                                    )
                            )
                    )
                }
                false -> {}
            }
        }
    }
}
