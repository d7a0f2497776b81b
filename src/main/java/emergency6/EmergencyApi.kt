/*
 * Declares the Retrofit endpoints for listing, starting and stopping emergencies. Each call takes
 * the caller's token as the Authorization header, asks for version 1.0 JSON through the Accept
 * header, and returns an RxJava Observable of the response.
 */
package emergency6

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency


import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable

/**
 * Interface of the emergency related REST API.
 */
interface EmergencyApi {
    @Headers("Accept:application/json;version:1.0")
    @GET("api/emergency")
    fun listEmergencies(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("sort") sort: String,
        @Query("sort_dir") sortDir: String,
    ): Observable<ListEmergency>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL, unlike the relative path used for listing.
     */
    @Headers("Accept:application/json;version:1.0")
    @POST("/actions/emergency/start")
    fun startEmergency(@Header("Authorization") token: String, @Body event: EmergencyEvent): Observable<EmergencyResult>

    @Headers("Accept:application/json;version:1.0")
    @POST("/actions/emergency/stop")
    fun stopEmergency(@Header("Authorization") token: String, @Body emergency: EmergencyEvent): Observable<BaseResponse>
}
