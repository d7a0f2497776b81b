package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

/**
 * Each observe method returns a stream; stop ends the service's work.
 */
interface EmergencyService {

    fun observeEmergencyActive(): cq.l_2<Boolean>

    fun observeEvents(): cq.l_2<List<EmergencyEventData>>

    fun observeSyncState(): cq.l_2<Boolean>

    fun sendEvent(eventData: EmergencyEventData)

    fun stop()
}
