/*
 * Loads the channel-zone list from the server. The constructor builds a ChannelZoneApi client
 * carrying IMEI and traffic-recording interceptors. getBelveVo runs the request inside
 * tokenStore.withToken, which passes the token to the call. Each response then goes through
 * ZonesResponseMapper, which turns it into the list or an error.
 */
package bralevex

import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneDto
import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import io.reactivex.Observable
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import app.util.RequestSource

class ChannelZoneRepository(
    private val tokenStore: TokenManager,
    private val restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : ChannelZoneListService {

    private val api: ChannelZoneApi

    init {
        val serviceClass = ApiClientFactory(
            restParameters.serverUrl,
            ChannelZoneApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            strict = true
        )
        serviceClass.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        serviceClass.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_CHANNEL_ZONES, trafficRecorder)
        // The !! makes a null from createService throw here, so the repository is never
        // constructed without an api.
        api = serviceClass.createService()!!
    }

    override fun getBelveVo(): Observable<List<ChannelZoneDto>> {
        // Each call sends the literal filters "[]" and reads the server id from
        // restParameters.user at that moment. switchMap replaces every response with the mapper's
        // observable, which emits one list or one error.
        return tokenStore.withToken { token ->
            api.fetchBelveVo(token, restParameters.user.serverId, "[]").switchMap { ZonesResponseMapper(it) }
        }
    }

    /**
     * Turns a response into a list stream. A successful response with null belveVo yields an
     * empty list. A failed one always becomes an error, whatever it holds.
     */
    object ZonesResponseMapper : (ChannelZoneResponse) -> Observable<List<ChannelZoneDto>> {
        override fun invoke(response: ChannelZoneResponse): Observable<List<ChannelZoneDto>> {
            return if (response.success) {
                Observable.just(response.belveVo.orEmpty())
            } else {
                Observable.error(Exception("Failed to get channel zones"))
            }
        }
    }
}
