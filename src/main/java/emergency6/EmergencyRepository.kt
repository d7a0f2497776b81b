/*
 * Contract for emergency calls that takes no token: callers pass only a page number or an event,
 * implementations supply authorization, and each result arrives as an RxJava Observable.
 */
package emergency6

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency
import io.reactivex.Observable

interface EmergencyRepository {
    fun listEmergencies(page: Int): Observable<ListEmergency>

    fun startEmergency(event: EmergencyEvent): Observable<EmergencyResult>

    fun stopEmergency(emergency: EmergencyEvent): Observable<BaseResponse>
}
