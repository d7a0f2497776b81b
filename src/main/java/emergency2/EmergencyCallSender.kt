/*
 * Sends an emergency notice by email and resolves to the event type it was asked to send. A null
 * or blank address only shows a toast and returns the type at once. Otherwise the email send runs
 * through RxJava, and each response is logged as a success or a warning. Errors are logged and
 * replaced by the type, so subscribers get the type back instead of an error.
 */
package emergency2

import android.content.Context
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.email.EmailSender
import io.reactivex.schedulers.Schedulers
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class EmergencyCallSender(
    @JvmField val context: Context,
    private val emailAddress: String?,
    private val subject: String,
    private val messageProvider: () -> String,
    private val emailSender: EmailSender
) : EmergencyCaller {
    /**
     * The message text is taken from messageProvider when send is called, not when the returned
     * Observable is subscribed.
     */
    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        // trim() makes an address of only spaces count as missing, so no send is attempted for it.
        if (emailAddress == null || emailAddress.trim().isEmpty()) {
            // The toast is shown on whatever thread calls send.
            Toast.makeText(context, R.string.panic_call_email_wrong, Toast.LENGTH_LONG).show()
            return Observable.just(type)
        }

        // The send runs on Schedulers.io() and results are handled on the main thread, where logging
        // and the fallback run.
        return emailSender.sendEmail(emailAddress, subject, messageProvider())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                if (response.success) {
                    AutoTagLogger.debug { "sendEmergency: success, message: ${response.message}" }
                } else {
                    AutoTagLogger.warn { "sendEmergency error: ${response.message}" }
                }

                // Whether or not the response reports success, each response becomes the requested
                // type.
                Observable.just(type)
            }
            .doOnError { e ->
                AutoTagLogger.warn { "sendEmergency error: ${e.message}" }
            }
            .onErrorResumeNext(Observable.just(type))
    }
}
