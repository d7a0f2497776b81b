package app.shipping

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.devicedetails.dto.DeviceDetailsDto
import download.JsonMapperFactory
import io.reactivex.Observable
import unnamed.ApiClientFactory

/** ShippingService over ShippingApi, with the gateway's shared tokens; counted as device-details traffic. */
class ShippingServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : ShippingService {
    private val api: ShippingApi = ApiClientFactory(
        restParameters.serverUrl,
        ShippingApi::class.java,
        JsonMapperFactory(),
        Triple(30L, 20L, 20L)
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_DEVICE_DETAILS, trafficRecorder)
    }.createService()!!

    override fun submit(details: DeviceDetailsDto): Observable<BaseResponse> =
        tokenStore.withToken { api.submit(it, details) }
}
