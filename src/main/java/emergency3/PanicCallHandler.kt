/*
 * Starts an outgoing panic call for an emergency feature when the user properties enable it. When
 * enabled, it waits one second on an Rx timer. It then asks the feature to send a new emergency of
 * the stored type through a PanicCallSender built from the manager's context and the configured
 * panic number. Both the timer subscription and the result of sendNewEmergency are handed to the
 * manager's setDisposer.
 */
package emergency3

import app.analytics.verbose
import app.emergency3.EmergencyFeature
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Observable
import emergency2.PanicCallSender
import java.util.concurrent.TimeUnit

internal class PanicCallHandler(
        private val properties: LwpUserProperties,
        private val presenter: EmergencyManager,
        private val type: EmergencyEventType
) : (EmergencyFeature) -> Unit {

    override fun invoke(emergencyCallFeature: EmergencyFeature) {
        when (properties.panicCallEnabled) {
            true -> {
                verbose { "sendCallOutside delayMs=1000" }
                // Observable.delay runs on RxJava's computation scheduler by default, so the send
                // happens off the calling thread after 1000 ms, and errors from the timer chain go
                // to PanicErrorLogger.
                presenter.setDisposer(Observable.just(0)
                        .delay(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {
                                    presenter.setDisposer(
                                            emergencyCallFeature.sendNewEmergency(
                                                    type,
                                                    PanicCallSender(
                                                            presenter.context,
                                                            properties.panicPhoneNumber
                                                    )
                                            )
                                    )
                                },
                                PanicErrorLogger
                        ))
            }
            // When panic calling is disabled, nothing is scheduled and no disposable is set.
            false -> {}
        }
    }
}
