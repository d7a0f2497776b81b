/*
 * Declares three emergency operations (start, stop and backup), each taking an event type and the
 * user properties, alongside the app lifecycle and lifecycle component duties.
 */
package emergency3

import app.lifecycle.AppLifecycle
import app.util.LifecycleComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

interface EmergencyCallbacks : AppLifecycle, LifecycleComponent {
    fun startEmergency(type: EmergencyEventType, properties: LwpUserProperties)

    fun stopEmergency(type: EmergencyEventType, properties: LwpUserProperties)

    fun backupEmergency(type: EmergencyEventType, properties: LwpUserProperties)
}
