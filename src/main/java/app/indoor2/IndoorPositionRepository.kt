/*
 * Supplies indoor position calls by running each request through the token manager, which hands a
 * token to a function object that calls one of the clients. requestPosition goes through
 * positionApi and getReportPeriod through settingsApi. settingsApi and positionApi share the
 * 30/20/20 timeouts and differ only in the strict flag. reportPeriodApi uses 300 for all three
 * timeouts.
 */
package app.indoor2

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import download.JsonMapperFactory
import retrofit2.Response
import unnamed.ApiClientFactory
import io.reactivex.Observable
import app.util.RequestSource

/**
 * Builds three Retrofit clients for the same server, each sending the IMEI header and recording
 * traffic under the indoor request source.
 */
class IndoorPositionRepository(
    tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : IndoorPositionService {

    /**
     * Read only by the two request methods; withToken passes its token into the function objects.
     */
    private val tokenStore: TokenManager
    /**
     * Public so the function objects can reach the clients; each client is read with !!, so a null
     * client fails the request.
     */
    val settingsApi: IndoorApi?
    private val reportPeriodApi: IndoorApi?
    val positionApi: IndoorApi?

    init {
        this.tokenStore = tokenStore
        // The Triple gives the timeouts as named here: connection, then read, then write.
        val settingsApiFactory = ApiClientFactory<IndoorApi>(
            restParameters.serverUrl,
            IndoorApi::class.java, JsonMapperFactory(),
            Triple(IndoorPositionRepository.Companion.ConnectionTimeout, IndoorPositionRepository.Companion.ReadTimeout, IndoorPositionRepository.Companion.WriteTimeout),
            strict = true
        )
        // The IMEI header and the traffic interceptor are assigned before createService, the same
        // order used in all three builds.
        settingsApiFactory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        settingsApiFactory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_INDOOR, trafficRecorder)
        settingsApi = settingsApiFactory.createService()
        // The same constant fills all three timeout slots, so each limit is 300 rather than
        // 30/20/20.
        val reportPeriodApiFactory = ApiClientFactory<IndoorApi>(
            restParameters.serverUrl,
            IndoorApi::class.java, JsonMapperFactory(),
            Triple(
                IndoorPositionRepository.Companion.ApiTimeout_Debug, IndoorPositionRepository.Companion.ApiTimeout_Debug, IndoorPositionRepository.Companion.ApiTimeout_Debug
            ),
            strict = true
        )
        reportPeriodApiFactory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        reportPeriodApiFactory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_INDOOR, trafficRecorder)
        reportPeriodApi = reportPeriodApiFactory.createService()
        // Same server, timeouts and interceptors as settingsApi; only strict is false.
        val positionApiFactory = ApiClientFactory<IndoorApi>(
            restParameters.serverUrl,
            IndoorApi::class.java, JsonMapperFactory(),
            Triple(IndoorPositionRepository.Companion.ConnectionTimeout, IndoorPositionRepository.Companion.ReadTimeout, IndoorPositionRepository.Companion.WriteTimeout),
            strict = false
        )
        positionApiFactory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        positionApiFactory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_INDOOR, trafficRecorder)
        positionApi = positionApiFactory.createService()
    }

    companion object {
        /**
         * Timeout values given to ApiClientFactory, which decides their unit.
         */
        private const val ConnectionTimeout: Long = 30
        private const val ReadTimeout: Long = 20
        private const val WriteTimeout: Long = 20
        private const val ApiTimeout_Debug: Long = 300
    }

    /**
     * withToken supplies the token, and TokenPositionFunction sends the request with it through
     * positionApi.
     */
    override fun requestPosition(positionRequest: IndoorPositionRequest): Observable<Response<IndoorPositionResponse>> {
        return tokenStore.withToken(TokenPositionFunction(this, positionRequest))
    }

    /**
     * The report period is read as the indoor_report_period setting through settingsApi, not
     * through reportPeriodApi.
     */
    override fun getReportPeriod(): Observable<Response<IndoorSettings>> {
        return tokenStore.withToken(ReportPeriodFunction(this))
    }
}
