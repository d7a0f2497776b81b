package app.call3

import app.analytics.AutoTagLogger
import callinfo.CallInfo.CallRequestEvent

/**
 * Runs each time the individual call machine is back in its idle root state: the call is reported
 * as ended and the forced PTT sending that the active call switched on is switched off again.
 */
class OnRootStateSet(private val controller: BrideVelController) : () -> Unit {
    override fun invoke() {
        AutoTagLogger.debug { "root set" }
        // The root state is entered again whenever a session listener is added or removed, so
        // ENDED is only reported when a call was in progress.
        if (controller.callStatus.value != CallRequestEvent.ENDED) {
            controller.callStatus.onNext(CallRequestEvent.ENDED)
        }
        controller.ringtonePlayer.value.forcePttSend = false
    }
}
