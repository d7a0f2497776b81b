/*
 * Retrofit declaration of the channel-zone request. It is a GET for one server id that sends a
 * bearer token as Authorization, a filters query and a versioned JSON Accept header, and it emits
 * a ChannelZoneResponse.
 */
package bralevex

import com.norvivex.connectiongateway.retrofit.channel_zones.dto.ChannelZoneResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelZoneApi {
    @Headers("Accept:application/json;version:1.0")
    @GET("/api/unities/server_id/{serverId}")
    fun fetchBelveVo(
        @Header("Authorization") bearerToken: String,
        @Path("serverId") serverId: Int,
        @Query("filters") filters: String
    ): Observable<ChannelZoneResponse>
}
