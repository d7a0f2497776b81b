/*
 * Declares a Retrofit GET that answers the server's SSE ping with a pong, authorized by the given
 * token.
 */
package app.dispatch2

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import io.reactivex.Observable

interface SsePingApi {
    @GET("actions/events/sse/pong")
    @Headers("Accept:application/json;version:1.0")
    fun sendPong(@Header("Authorization") sseAuthorizationToken: String): Observable<Response<Void?>>
}
