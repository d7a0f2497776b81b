/*
 * Retrofit calls that list and create indoor locations and levels. The list calls send a filters
 * query built by IndoorRepositoryImpl.serializeFilter. The create calls post a request wrapper,
 * and the repository's mappers judge the response's success flag.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface IndoorDataApi {
    /**
     * filters is a JSON array string; serializeFilter(3) produces [{"field":"server_id","eq":3}].
     */
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/indoor/locations")
    fun getLocations(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String
    ): Observable<InLocations>

    /**
     * The response carries success, message and location. LocationResponseMapper turns it into
     * completion or an error.
     */
    @Headers("Accept:application/json;version:1.0")
    @POST("/api/indoor/locations")
    fun createLocation(
        @Header("Authorization") authorization: String,
        @Body inLocationRequest: InLocationRequest
    ): Observable<InLocationResponse>

    @Headers("Accept:application/json;version:1.0")
    @GET("/api/indoor/levels")
    fun getLevels(
        @Header("Authorization") authorization: String,
        @Query("filters") filters: String
    ): Observable<InLevels>

    /**
     * The response is checked by IndoorRepositoryImpl.LevelResponseMapper, which emits the created
     * level or an error.
     */
    @Headers("Accept:application/json;version:1.0")
    @POST("/api/indoor/levels")
    fun createLevel(
        @Header("Authorization") authorization: String,
        @Body inLevelRequest: InLevelRequest
    ): Observable<InLevelResponse>
}
