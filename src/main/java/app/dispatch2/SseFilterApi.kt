/*
 * Declares a Retrofit call that replaces the SSE events filter with a PUT, sending the token as
 * Authorization and the filter as the body.
 */
package app.dispatch2

import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import io.reactivex.Observable

interface SseFilterApi {
    @Headers("Accept:application/json;version:1.0")
    @PUT("/actions/events/filters")
    fun updateEventsFilter(
        @Header("Authorization") authorizationToken: String?,
        @Body sseEventsFilter: SseEventsFilter?
    ): Observable<Response<Void?>?>
}
