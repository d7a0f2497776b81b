/*
 * Formats a log text that names the event type for the deferred emergency screen and notification.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class DeferredEmergencyScreenMessage(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String = "showDeferredEmergencyScreenAndNotification type=$type"
}
