package app.token

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.ServerToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * REST sign-in: trades the user's id, password and server id for the token that every other
 * request carries as "Authorization: Bearer <token>".
 */
interface TokenSource {
    @POST("/api/auth/token")
    fun fetchToken(@Body user: BaseRestUser): Observable<ServerToken>
}
