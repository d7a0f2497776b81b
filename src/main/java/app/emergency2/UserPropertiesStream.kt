/*
 * Holds one EmergencyManager, and each Gateway passed in yields its file store's emergency stream.
 * Every stream made this way is bounded by that manager's shared stopSignal. A single stop
 * therefore ends all of them together.
 */
package app.emergency2

import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

internal class UserPropertiesStream(
    private val emergencyManager: EmergencyManager
) : (Gateway) -> Observable<EmergencyEventData> {
    /**
     * Emits the gateway's emergency events until the manager's stopSignal fires.
     */
    override fun invoke(gateway: Gateway): Observable<EmergencyEventData> =
        gateway.fileStore.observeEmergencies().takeUntil(emergencyManager.stopSignal)
}
