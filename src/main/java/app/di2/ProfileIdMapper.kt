/*
 * Maps an EmergencyFeature to the stream of emergency events from its controller's service.
 */
package app.di2

import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

val ProfileIdMapper: (EmergencyFeature) -> (Observable<List<EmergencyEventData>>)
        = { it: EmergencyFeature ->
        it.emergencyController.getEmergencyService()!!.observeEvents()
}
