/*
 * Sends one email to a single address and emits the server's response.
 */
package app.email

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

interface EmailSender {
    fun sendEmail(toEmailAddress: String, subject: String, message: String): Observable<BaseResponse>
}
