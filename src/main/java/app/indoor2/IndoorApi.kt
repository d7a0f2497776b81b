/*
 * Retrofit calls for resolving an indoor position and for reading a named general setting. Both
 * return the whole Response, so callers get the status code as well as the parsed body.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorSettings
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IndoorApi {
    /**
     * The Accept header carries the API version 1.0, and the token goes in Authorization.
     */
    @Headers("Accept:application/json;version:1.0")
    @POST("/actions/indoor/localisation/resolve_position")
    fun resolvePosition(
        @Header("Authorization") authorization: String,
        @Body `package`: IndoorPositionRequest
    ): Observable<Response<IndoorPositionResponse>>

    /**
     * settingName fills the {setting_name} path segment; for example, "abc" requests
     * /api/config/general/abc.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/config/general/{setting_name}")
    fun getSetting(
        @Header("Authorization") authorization: String,
        @Path("setting_name") settingName: String,
    ): Observable<Response<IndoorSettings>>
}
