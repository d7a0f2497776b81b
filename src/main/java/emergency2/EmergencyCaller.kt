/*
 * Common contract for the ways of sending an emergency event, each returning an Observable of that
 * event's type.
 */
package emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable

interface EmergencyCaller {
    fun send(type: EmergencyEventType): Observable<EmergencyEventType>
}
