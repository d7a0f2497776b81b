/*
 * Builds a log message naming the given emergency event type, only when something invokes it.
 */
package app.emergency3

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class DeferredEmergencyScreenLog(
    private val type: EmergencyEventType
) : Function0<String> {
    override fun invoke(): String {
        return "showDeferredEmergencyScreenAndNotification type=" + type
    }
}
