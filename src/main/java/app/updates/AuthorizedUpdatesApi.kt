package app.updates

import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The REST endpoints of the updates service: the offered version and the download of its package.
 */
interface AuthorizedUpdatesApi {

    @Headers("Accept:application/json;version:1.0")
    @GET("/api/updates/last_version")
    fun getLastVersion(@Query("server") server: String, @Query("port") port: Int): Observable<VersionResponse>

    /**
     * The raw Response is returned so the package can be streamed to a file.
     */
    @Streaming
    @GET("/api/updates/download")
    fun downloadVersion(
        @Query("server") server: String,
        @Query("version") version: String,
        @Query("port") port: Int
    ): Observable<Response<ResponseBody>>
}
