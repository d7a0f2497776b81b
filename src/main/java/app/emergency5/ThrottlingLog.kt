/*
 * Builds a log line naming the emergency event type whose events the dispatcher is throttling.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class ThrottlingLog(private val type: EmergencyEventType) : Function0<String> {
    override fun invoke(): String = StringBuilder("emergencyDispatcher: throttling events: ")
        .append(type)
        .toString()
}
