/*
 * Turns an auth token into the email post for one stored recipient, subject and message.
 * EmailService passes it to its token store, which calls apply with a token. When the service has
 * no API, the result is an error stream rather than a thrown exception.
 */
package app.email

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.email.dto.Email
import io.reactivex.functions.Function
import io.reactivex.Observable

class SendEmailMapper(
    private val service: EmailService,
    private val toEmailAddress: String,
    private val subject: String,
    private val message: String,
) : Function<String, Observable<BaseResponse>> {
    /**
     * Fails when the service API could not be created.
     */
    override fun apply(token: String): Observable<BaseResponse> {
        return service.api?.postEmail(token, Email(toEmailAddress, subject, message))
            ?: Observable.error(IllegalStateException("email api not created"))
    }
}
