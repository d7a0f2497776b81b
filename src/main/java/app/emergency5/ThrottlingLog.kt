package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import unnamed.LogBuilder

/**
 * Deferred log naming the event type whose events are being throttled.
 */
internal class ThrottlingLog(private val type: EmergencyEventType) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("emergencyDispatcher: throttling events: ")
        .append(type)
        .toString()
}
