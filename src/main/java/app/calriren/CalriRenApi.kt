/*
 * Declares Retrofit GET endpoints under actions/lone_workers/yellow_alarm, each taking the full
 * Authorization header value as a parameter. Each one sends an Accept header asking for JSON
 * version 1.0.
 */
package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface CalriRenApi {
    @Headers("Accept:application/json;version:1.0")
    @GET("actions/lone_workers/yellow_alarm/start")
    fun startAlarm(@Header("Authorization") authorization: String): Observable<BaseResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("actions/lone_workers/yellow_alarm/stop")
    fun stopAlarm(@Header("Authorization") authorization: String): Observable<BaseResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("actions/lone_workers/yellow_alarm/continue")
    fun continueAlarm(@Header("Authorization") authorization: String): Observable<BaseResponse>

    /**
     * Unlike the other three endpoints, this one is parsed into YellowTimeLeft instead of
     * BaseResponse.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("actions/lone_workers/yellow_alarm/time_left")
    fun timeLeftAlarm(@Header("Authorization") authorization: String): Observable<YellowTimeLeft>
}
