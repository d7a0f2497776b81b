/*
 * Declares the Retrofit endpoints that post a position, read the last stored positions and list
 * zones. Each call sends the token as the Authorization header along with a versioned Accept
 * header. Bodies arrive already parsed, so HTTP failures surface as stream errors.
 */
package app.map

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Observable

interface MaptoolApi {

    @Headers("Accept:application/json;version:1.0")
    @POST("api/positions")
    fun postPosition(
        @Header("Authorization") token: String,
        @Body position: MaptoolPosition
    ): Observable<BaseResponse>

    /**
     * The leading slash makes this path resolve from the host root. api/positions and api/zones
     * resolve against the base URL's path instead.
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/positions/last")
    fun getLastPositions(
        @Header("Authorization") token: String
    ): Observable<PositionsResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("api/zones")
    fun getZones(
        @Header("Authorization") token: String
    ): Observable<ZonesResponseDto>

}
