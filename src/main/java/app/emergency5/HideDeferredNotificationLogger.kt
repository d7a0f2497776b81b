/*
 * Builds the log text naming the emergency type whose deferred notification is hidden.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class HideDeferredNotificationLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "hideDeferredEmergencyNotification type=$type"
    }

}
