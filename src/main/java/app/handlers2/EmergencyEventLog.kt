/*
 * Builds a log message naming the given emergency event type, and the text is only produced when
 * invoked.
 */
package app.handlers2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class EmergencyEventLog(val eventType: EmergencyEventType) : () -> String {
    override fun invoke(): String =
        "setEmergencyListener sendEmergency batteryEventType=$eventType"
}
