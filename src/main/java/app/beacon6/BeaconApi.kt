package app.beacon6

import app.beacon8.FixedBeaconDto
import app.beacon8.FixedBeaconRequest
import app.beacon8.GetAllBeaconsResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST calls of the fixed beacons (/api/indoor/beacons); a beacon is sent wrapped as
 * {"beacon": {...}}.
 */
interface BeaconApi {
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/indoor/beacons")
    fun getAllFixedBeacons(@Header("Authorization") authorization: String): Observable<GetAllBeaconsResponse>

    @DELETE("/api/indoor/beacons")
    fun deleteBeacon(
        @Header("Authorization") authorization: String,
        @Query("filters") filter: String,
        @Header("Api-Version") apiVersion: String,
    ): Observable<Response<Void>>

    @Headers("Accept:application/json;version:1.0")
    @POST("/api/indoor/beacons")
    fun createBeacon(
        @Header("Authorization") authorization: String,
        @Body beacon: FixedBeaconRequest,
    ): Observable<Response<Void>>

    @Headers("Accept:application/json;version:1.0")
    @PATCH("/api/indoor/beacons/{id}")
    fun updateBeacon(
        @Header("Authorization") authorization: String,
        @Body beacon: FixedBeaconRequest,
        @Path("id") beaconId: Int,
    ): Observable<Response<Void>>
}

/**
 * The request body the beacon calls send.
 */
internal val FixedBeaconDto.asApi: FixedBeaconRequest
    get() = FixedBeaconRequest(this)
