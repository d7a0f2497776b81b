package app.dispatch2

import com.norvivex.connectiongateway.retrofit.gateway.dto.PingPeriodResponseDto
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The REST link's keep-alive: a ping, and the period in which the server sends its own SSE pings
 * (PingPeriodResponseDto, milliseconds as text).
 */
interface BeaconListAdapter {
    @GET("/actions/events/sse/ping")
    @Headers("Accept:application/json;version:1.0")
    fun ping(@Header("Authorization") auth: String): Observable<Response<Void?>?>

    @GET("/actions/events/sse/ping_period")
    @Headers("Accept:application/json;version:1.0")
    fun getPingPeriod(@Header("Authorization") auth: String): Observable<Response<PingPeriodResponseDto>>
}
