/*
 * Runs the panic-call sensor test by sending a test SMS to the user's panic number and reporting
 * the outcome as a TestResult. runTest registers smsReceiver for the SMS_SENT and SMS_DELIVERED
 * broadcasts, then returns a cold Observable that sends the message on subscription. It then waits
 * on resultSubject for the first status the receiver publishes, or for the timeout fallback. stop
 * unregisters the receiver and completes the subject, so it belongs after the caller is done with
 * runTest's result.
 */
package app.sensor.tests

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.PhoneNumberUtils
import android.telephony.SmsManager
import android.text.TextUtils
import app.analytics.SilentCrashHandler
import app.ui.support.registerReceiverWithAction
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import com.norvivex.flex.novatek.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PanicCallCheck(
        private val lwpUserProperties: LwpUserProperties,
        private val context: Context
) : SensorTest {

    /**
     * A PublishSubject keeps no values, so a status reaches the caller only if it is published
     * after the take(1) in runTest has subscribed.
     */
    private val resultSubject: PublishSubject<TestResult> = PublishSubject.create()

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The SMS send status is forwarded as the test result code
            when (resultCode) {
                // A successful SMS_SENT publishes nothing, so success is reported as -1 only once
                // the delivery report arrives.
                Activity.RESULT_OK -> {
                    if ("SMS_DELIVERED" == intent.action) {
                        resultSubject.onNext(
                                TestResult(SensorCheckStep.PANIC_CALL,
                                        -1
                                ))
                    }
                }
                // Each failure code maps to its own fixed result on either action; for example,
                // RESULT_ERROR_RADIO_OFF gives 2, and any code not listed gives 800.
                SmsManager.RESULT_ERROR_GENERIC_FAILURE -> resultSubject.onNext(
                        TestResult(
                                SensorCheckStep.PANIC_CALL,
                                1

                        ))
                SmsManager.RESULT_ERROR_RADIO_OFF -> resultSubject.onNext(
                        TestResult(
                                SensorCheckStep.PANIC_CALL,
                                2
                        ))
                SmsManager.RESULT_ERROR_NO_SERVICE -> resultSubject.onNext(
                        TestResult(
                                SensorCheckStep.PANIC_CALL,
                                4
                        ))
                SmsManager.RESULT_ERROR_NULL_PDU -> resultSubject.onNext(
                        TestResult(
                                SensorCheckStep.PANIC_CALL,
                                3
                        ))
                else -> resultSubject.onNext(
                        TestResult(
                                SensorCheckStep.PANIC_CALL,
                                800
                        ))
            }
        }
    }

    override fun runTest(): Observable<TestResult> {
        // A null panic number becomes empty, which leads to the 100 result without sending an SMS.
        val numberAsString: String = lwpUserProperties.panicPhoneNumber ?: ""
        return try {
            val smsSentIntentFilter = IntentFilter("SMS_SENT")
            smsSentIntentFilter.addAction("SMS_DELIVERED")
            // The receiver is registered before anything is sent, so the send's broadcasts have a
            // listener; stop is what unregisters it.
            context.registerReceiverWithAction(smsReceiver, smsSentIntentFilter)
            // Nothing up to the send runs until subscription. Exceptions thrown there reach the
            // subscriber as onError rather than the catch below.
            Observable.fromCallable {
                    Pair(
                        PendingIntent.getBroadcast(context, 0, Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE),
                        PendingIntent.getBroadcast(context, 0, Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE)
                    )
                }
                .flatMap { pair ->
                    if (!TextUtils.isEmpty(numberAsString)
                            && PhoneNumberUtils.isGlobalPhoneNumber(numberAsString)
                    ) {
                        val sentPI = pair.first
                        val deliveredPI = pair.second
                        SmsManager.getDefault().sendTextMessage(
                            numberAsString,
                            null,
                            context.getString(R.string.sensor_check_sms_test_message),
                            sentPI,
                            deliveredPI
                        )
                        // Ends after the first status. If none arrives within SMS_TIMEOUT, for
                        // example 10000 ms, the fallback emits 3200 with the overdue message.
                        resultSubject.take(1)
                            .timeout(SMS_TIMEOUT.toLong(),
                                TimeUnit.MILLISECONDS, Observable.just(
                                        TestResult(
                                                SensorCheckStep.PANIC_CALL,
                                                3200,
                                                context.getString(R.string.test_paniccall_overdue)
                                        ))
                            )
                    } else {
                        // An empty number, or one that isGlobalPhoneNumber rejects, yields 100 and
                        // no SMS.
                        Observable.just(
                            TestResult(
                                SensorCheckStep.PANIC_CALL,
                                100
                            ))
                    }
                }
        } catch (e: Exception) {
            // Only synchronous setup failures, such as receiver registration, end up here and are
            // reported as 800.
            e.printStackTrace()
            Observable.just(
                TestResult(
                    SensorCheckStep.PANIC_CALL,
                    800
                ))
        }
    }

    override val step: SensorCheckStep
        get() = SensorCheckStep.PANIC_CALL

    override val cleanup: Runnable?
        get() = null

    override fun stop() {
        try {
            // This throws if the receiver is not registered; the error is reported without being
            // rethrown.
            context.unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
            SilentCrashHandler(e)
        }
        // Completing the subject ends a pending take(1) with no result.
        resultSubject.onComplete()
    }

    companion object {
        /**
         * The timeout call reads this value as milliseconds.
         */
        private const val SMS_TIMEOUT: Int = 10000
    }
}
