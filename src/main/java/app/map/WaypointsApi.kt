/*
 * Declares the Retrofit waypoints endpoints, which fetch and post at the same root-relative path
 * using the token as the Authorization header. Both return the whole Response, so callers check
 * the HTTP status themselves.
 */
package app.map

import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Observable

interface WaypointsApi {

    @Headers("Accept:application/json;version:1.0")
    @GET("/api/waypoints")
    fun getWaypoints(
        @Header("Authorization") token: String
    ): Observable<Response<WaypointsResponseDto>>


    @Headers("Accept:application/json;version:1.0")
    @POST("/api/waypoints")
    fun postWaypoints(
        @Header("Authorization") token: String,
        @Body waypoints: WaypointsResponseDto
    ): Observable<Response<WaypointsResponseDto>>
}
