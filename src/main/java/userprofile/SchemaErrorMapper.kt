/*
 * Turns any schema fetch error into a failed response: no data, the exception's message, and
 * success false.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

object SchemaErrorMapper : (Throwable) -> UserProfileSchemaResponse {
    override fun invoke(ex: Throwable): UserProfileSchemaResponse = UserProfileSchemaResponse(
        null,
        ex.message,
        false
    )
}
