/*
 * Retrofit endpoint that posts an email to /api/mail, with the token sent as the Authorization
 * header and JSON version 1.0 requested. It returns the server response as an Observable.
 */
package app.email

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.email.dto.Email
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Observable

interface EmailApi {
    @POST("/api/mail")
    @Headers("Accept:application/json;version:1.0")
    fun postEmail(
            @Header("Authorization") token: String,
            @Body email: Email): Observable<BaseResponse>
}
