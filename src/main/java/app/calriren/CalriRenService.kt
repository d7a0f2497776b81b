/*
 * Implements the yellow-alarm actions by forwarding each call to the matching HTTP endpoint inside
 * tokenStore.withToken, which supplies the authorization value. The REST client is created once in
 * the constructor with an IMEI header interceptor and a traffic interceptor, and all four action
 * methods share it.
 */
package app.calriren

import app.network.ImeiHeaderInterceptor
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft
import io.reactivex.Observable
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import app.token.TokenManager
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import app.util.RequestSource

class CalriRenService(private val tokenStore: TokenManager,
                         restParameters: RestParameters,
                         trafficRecorder: TrafficRecorder2) : CalriRenActions {
    companion object {
        /**
         * Each object implements () -> String and returns a fixed name, so it can be passed
         * wherever a name supplier is expected; none is referenced inside this class.
         */
        object StartYellowName : () -> String { override fun invoke(): String = "startYellow" }
        object RestartYellowName : () -> String { override fun invoke(): String = "restartYellow" }
        object StopYellowName : () -> String { override fun invoke(): String = "stopYellow" }
        object TimeLeftYellowName : () -> String { override fun invoke(): String = "timeLeftYellow" }
    }

    /**
     * Lenient parsing is enabled here, unlike the beacon client, so slightly malformed JSON is
     * still accepted; traffic is recorded under the yellow-alarm request source.
     */
    internal val api: CalriRenApi = ApiClientFactory(
            serviceClass = CalriRenApi::class.java,
            baseUrl = restParameters.serverUrl,
            requestFactory = JsonMapperFactory(),
            timeouts = Triple(30L, 20L, 20L),
            strict = true
    ).apply {
        // Assigned inside apply, so both interceptors are set before createService is called; a
        // null service makes the double-bang throw during construction.
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_YA, trafficRecorder)
    }.createService()!!

    /**
     * The API interface expects the full header value, which withToken gives ("Bearer <token>").
     */
    override fun startYellow(): Observable<BaseResponse> = tokenStore.withToken { api.startAlarm(it) }
    override fun timeLeftYellow(): Observable<YellowTimeLeft> = tokenStore.withToken { api.timeLeftAlarm(it) }
    override fun stopYellow(): Observable<BaseResponse> = tokenStore.withToken { api.stopAlarm(it) }
    /**
     * continueYellow uses the continue endpoint. Each method returns the withToken Observable
     * without transforming it, so its items and errors reach the caller directly.
     */
    override fun continueYellow(): Observable<BaseResponse> = tokenStore.withToken { api.continueAlarm(it) }
}
