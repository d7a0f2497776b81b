/*
 * Contract for indoor position calls: send a position request, or fetch the indoor settings that
 * hold the report period; both return Retrofit responses wrapped in Observables.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import retrofit2.Response
import io.reactivex.Observable

interface IndoorPositionService {

    fun requestPosition(positionRequest: IndoorPositionRequest): Observable<Response<IndoorPositionResponse>>

    fun getReportPeriod(): Observable<Response<IndoorSettings>>
}
