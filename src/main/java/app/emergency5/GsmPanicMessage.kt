/*
 * Formats a log text with the result of isPanicCallEnabled for the event type. When properties is
 * null the safe call yields null, so the text reads isGsm=null.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

internal class GsmPanicMessage(
    private val properties: LwpUserProperties?,
    private val type: EmergencyEventType
) : () -> String {
    override fun invoke(): String =
        "sendEmergencyGivenConnectionState isGsm=${properties?.isPanicCallEnabled(type)}"
}
