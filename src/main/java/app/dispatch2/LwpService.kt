package app.dispatch2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Turns the lone-worker function of user [id] on and off on the server; each takes the raw
 * Authorization header value.
 */
interface LwpService {
    @GET("/api/lone_workers/{id}/enable")
    @Headers("Accept:application/json;version:1.0")
    fun enableLwp(@Path("id") id: Int, @Header("Authorization") auth: String): Observable<BaseResponse>

    @GET("/api/lone_workers/{id}/disable")
    @Headers("Accept:application/json;version:1.0")
    fun disableLwp(@Path("id") id: Int, @Header("Authorization") auth: String): Observable<BaseResponse>
}
