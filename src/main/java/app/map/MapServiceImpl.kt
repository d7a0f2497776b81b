package app.map

import app.beacon6.BeaconPositionsFunction
import app.network.ImeiHeaderInterceptor
import app.remote.TaskDispatcher
import app.token.TokenManager
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto
import download.JsonMapperFactory
import retrofit2.Response
import unnamed.ApiClientFactory
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Builds separate Retrofit clients for maptool and waypoints, each tagged with its own traffic
 * interceptor id.
 */
class MapServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    apiTrafficRecorder: TrafficRecorder2,
) : MapService {

    val maptoolApi: MaptoolApi?
    val waypointsApi: WaypointsApi?

    init {
        maptoolApi = ApiClientFactory(
            restParameters.serverUrl,
            MaptoolApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            retryOnConnectionFailure = true
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(
                restParameters.imei
            )
            trafficInterceptor =
                TrafficInterceptor(8, apiTrafficRecorder)
        }.createService()

        waypointsApi = ApiClientFactory(
            restParameters.serverUrl,
            WaypointsApi::class.java,
            JsonMapperFactory(),
            Triple(30L, 20L, 20L),
            retryOnConnectionFailure = true
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(
                restParameters.imei
            )
            trafficInterceptor =
                TrafficInterceptor(10, apiTrafficRecorder)
        }.createService()
    }

    /**
     * Every call goes through withToken, which supplies the token to the given function before the
     * request is made.
     */
    override fun sendPosition(position: MaptoolPosition): Observable<BaseResponse> {
        return tokenStore.withToken { token -> maptoolApi!!.postPosition(token, position) }
    }

    override fun getLastPositionsAll(): Observable<PositionsResponse> {
        return tokenStore.withToken(BeaconPositionsFunction(this, 1))
    }

    override fun getZoneList(): Observable<List<Zone>> {
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withToken { token -> maptoolApi!!.getZones(token).map { ZonesResponseMapper(it) as List<Zone> } }
    }

    override fun getWaypointsByQuery(requestBody: Waypoint?): Observable<WaypointsResponse> {
        @Suppress("UNCHECKED_CAST")
        return tokenStore.withToken(TaskDispatcher(this, requestBody!!, 1) as Function<String, Observable<WaypointsResponse>>)
    }

    override fun getWaypoints(): Observable<WaypointsResponse> {
        return tokenStore.withToken { token -> waypointsApi!!.getWaypoints(token).map { WaypointsResponseMapper(it) as WaypointsResponse } }
    }

    object WaypointsResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val response = o as Response<WaypointsResponseDto>
            // On success the body is assumed non-null; an empty successful body throws here.
            return if (response.isSuccessful) {
                response.body()!!.toWaypointsResponse()
            } else {
                // Failures become a response with success false and the HTTP message instead of an
                // error.
                WaypointsResponse(
                    success = false,
                    message = response.message()
                )
            }
        }
    }

    object WaypointsPostResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val response = o as Response<WaypointsResponseDto>
            return if (response.isSuccessful) {
                response.body()!!.toWaypointsResponse()
            } else {
                WaypointsResponse(
                    success = false,
                    message = response.message()
                )
            }
        }
    }

    object ZonesResponseMapper : Function1<Any?, Any?> {
        override fun invoke(o: Any?): Any {
            val dto = o as ZonesResponseDto
            // Presized to the zone count; an empty list yields an empty result.
            val result = ArrayList<Zone>(dto.zones.size)
            for (item in dto.zones) {
                result.add(item.toZone())
            }
            return result
        }

    }
}
