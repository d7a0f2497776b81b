/*
 * Builds one Retrofit service at construction and wraps every call in the token manager's
 * withToken, which hands the lambda the token to send as the Authorization header. The service
 * uses the server URL, an IMEI header interceptor and a traffic-recording interceptor, all taken
 * from the constructor arguments. If the service is null, each lambda yields null instead of
 * issuing a request.
 */
package emergency6

import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.network.ImeiHeaderInterceptor
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency


import download.JsonMapperFactory

import unnamed.ApiClientFactory
import io.reactivex.Observable

/**
 * Repository implementation that handles the interaction of the emergency call API.
 */
class EmergencyRepositoryImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2,
) : EmergencyRepository {

    val api: EmergencyApi? = ApiClientFactory(
        baseUrl = restParameters.serverUrl,
        serviceClass = EmergencyApi::class.java,
        requestFactory = JsonMapperFactory(),
        timeouts = Triple(30L, 20L, 20L),
        strict = true,
    ).apply {
        // Both interceptors are assigned inside apply, so they are set before createService()
        // runs.
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_EMERGENCY, trafficRecorder)
    }.createService()

    override fun listEmergencies(page: Int): Observable<ListEmergency> {
        // Pages are fixed at 10 items, newest start_time first, and the page number is passed
        // through unchanged.
        return tokenStore.withToken { api?.listEmergencies(it, page, 10, "start_time", "desc") }
    }

    override fun startEmergency(emergency: EmergencyEvent): Observable<EmergencyResult> =
        tokenStore.withToken { api?.startEmergency(it, emergency) }

    override fun stopEmergency(emergency: EmergencyEvent): Observable<BaseResponse> {
        return tokenStore.withToken { api?.stopEmergency(it, emergency) }
    }
}
