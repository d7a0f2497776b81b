package app.emergencymedia

import app.detection.EmergencyListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

/**
 * Lone worker side of an emergency: posts the panic event to the server, places the panic call /
 * SMS / e-mail the user properties ask for, and ends the event again. As EmergencyListener it
 * takes the events the lone worker detectors raise.
 */
interface MediaController : EmergencyListener {
    fun stopEmergency()

    fun startOutsideEmergencyOnline(type: EmergencyEventType, properties: LwpUserProperties?)

    fun startComplexEmergency(type: EmergencyEventType, properties: LwpUserProperties?)

    fun sendEmergencyOnline(type: EmergencyEventType, lwpUserProperties: LwpUserProperties)

    fun stop()
}
