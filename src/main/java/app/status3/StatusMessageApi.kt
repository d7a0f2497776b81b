/*
 * Retrofit call that GETs the status message list, sending the given token as Authorization and
 * asking for JSON version 1.0.
 */
package app.status3

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageListResponseDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import io.reactivex.Observable

interface StatusMessageApi {

    @GET("/api/status_messages")
    @Headers("Accept:application/json;version:1.0")
    fun fetchStatusMessages(
        @Header("Authorization") token: String
    ): Observable<StatusMessageListResponseDto>
}
