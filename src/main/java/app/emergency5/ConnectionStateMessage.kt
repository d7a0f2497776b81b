/*
 * Formats a log text with the connection flag and event type captured at construction; the type
 * appears through its toString.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class ConnectionStateMessage(
    private val connected: Boolean,
    private val type: EmergencyEventType
) : () -> String {
    override fun invoke(): String =
        "sendEmergencyGivenConnectionState connected=$connected type=$type"
}
