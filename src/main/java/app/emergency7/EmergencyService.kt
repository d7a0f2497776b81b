/*
 * Contract for an emergency backend: streams of active state, event lists and sync state, plus
 * sending events and stopping.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

interface EmergencyService {

    fun observeEmergencyActive(): Observable<Boolean>

    fun observeEvents(): Observable<List<EmergencyEventData>>

    fun observeSyncState(): Observable<Boolean>

    fun sendEvent(eventData: EmergencyEventData)

    fun stop()
}
