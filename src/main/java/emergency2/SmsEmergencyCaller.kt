/*
 * Sends an emergency SMS to a fixed phone number once the device can send. send checks three
 * things in order: the number matches Patterns.PHONE, the message is not empty, and telephony, GSM
 * and a SIM are present. Each failed check shows a toast and returns the event type without
 * sending. When all checks pass, it polls the cell monitor every 5 seconds, sends once a poll
 * reports true, and then emits the type. Sending strips newlines, splits the text into SMS
 * segments and sends each segment.
 */
package emergency2

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.util.Patterns
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.receiver.CellSignalMonitor
import app.ui.support.showToast
import app.ui.support.showToastRes
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SmsEmergencyCaller(
    private val context: Context,
    private val phoneNumber: String,
    private var messageProvider: () -> String
) : EmergencyCaller {
    /**
     * io2 runs the polling ticks, and mainThread handles the filter step that may show toasts.
     */
    private val scheduler: SchedulerProvider = DefaultSchedulers()
    /**
     * Resolved when the caller is constructed; the !! throws if AppComponentHolder.component is
     * still null at that point.
     */
    private val telephonyService =
        AppComponentHolder.component!!.getComponent(CellSignalMonitor::class.java)

    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        val isPhoneNumberValid = Patterns.PHONE.matcher(phoneNumber).matches()
        if (!isPhoneNumberValid) {
            MainThread.runOnMain { context.showToastRes(R.string.panic_call_sms_number_wrong, Toast.LENGTH_LONG) }
        }

        if (isPhoneNumberValid) {
            // The provider is called again in sendSms, so this check and the text that is sent
            // come from separate calls.
            val isMessageFilled = messageProvider().length > 0
            if (!isMessageFilled) {
                MainThread.runOnMain { context.showToastRes(R.string.panic_call_empty_message, Toast.LENGTH_LONG) }
            }

            if (isMessageFilled) {
                val packageManager = context.packageManager
                val isTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                val isGsm = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
                val isSim = telephonyService.hasSim
                AutoTagLogger.debug { "isGsmSupport isTelephony=$isTelephony isGsm=$isGsm isSim=$isSim" }
                // All three must be true; for example, a GSM phone with no SIM gets the
                // not-supported toast and no polling.
                val isGsmSupport = isTelephony && isGsm && isSim
                if (!isGsmSupport) {
                    MainThread.runOnMain { context.showToastRes(R.string.panic_call_gsm_not_supported, Toast.LENGTH_LONG) }
                }

                if (isGsmSupport) {
                    // Poll every 5 seconds until sending an SMS is possible, then send once
                    return Observable.interval(0L, 5L, TimeUnit.SECONDS, scheduler.io2())
                        .map { telephonyService.isCallPossible }
                        .observeOn(scheduler.mainThread())
                        .filter { isSmsPossible ->
                            AutoTagLogger.debug { "sendEmergency: isSmsPossible = $isSmsPossible" }
                            // The filter runs after observeOn(scheduler.mainThread()), so the
                            // retry toast is shown directly. The first tick comes at 0 seconds; if
                            // sending first becomes possible at the 10 second tick, two retry
                            // toasts appear before the send.
                            if (!isSmsPossible) {
                                val message =
                                    context.resources.getString(R.string.panic_call_sms_retry, 5L)
                                // The 5 passed into the retry string matches the 5 second polling
                                // period, so change both together.
                                context.showToast(message, Toast.LENGTH_SHORT)
                            }
                            isSmsPossible
                        }
                        .take(1L)
                        .map {
                            // A failure while sending shows an error toast and is logged, and the
                            // stream still emits the type, so the caller sees no error from
                            // sendSms.
                            try {
                                sendSms(this)
                            } catch (e: Exception) {
                                MainThread.runOnMain { context.showToastRes(R.string.panic_call_sms_error, Toast.LENGTH_LONG) }
                                AutoTagLogger.warn { "SMS sending exception: ${e.message}" }
                            }
                            type
                        }
                }
            }

        }

        // Every failed check ends here and emits the type at once, the same item a successful send
        // produces.
        return Observable.just(type)
    }

    companion object {
        /**
         * Takes the caller explicitly so it can read that caller's private message provider and
         * phone number.
         */
        fun sendSms(owner: SmsEmergencyCaller) {
            val msg = owner.messageProvider()
            // The regex "\\n" matches newline characters, which are removed before the text is
            // split.
            val modifiedMessage = msg.replace("\\n".toRegex(), "")

            val smsManager = SmsManager.getDefault()
            // divideMessage splits text longer than one SMS into parts. Each part is sent as its
            // own message with no sent or delivery intents, so no per-part result is reported.
            val messageList = smsManager.divideMessage(modifiedMessage)

            val segmentCount = messageList.size
            for (segment in messageList) {
                smsManager.sendTextMessage(owner.phoneNumber, null, segment, null, null)
            }
        }
    }

}
