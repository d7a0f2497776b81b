package app.diagnostics

import app.call.BrideVelFeature
import app.call2.CallStateMachine
import app.call3.BrideVelController
import app.context.FeatureHelper2
import calrovel.CalroVelFeature

/** The individual call's hang-up as ReceiverHelper's call keys name it: the call screen's hang-up. */
internal fun BrideVelFeature.hangUp() = callController.hangUp()

/** The individual call's accept as ReceiverHelper's call keys name it: the call response, as the API's accept call. */
internal fun BrideVelFeature.accept() = callController.accept(true)

/** The full-duplex call's hang-up as ReceiverHelper's call keys name it: the own side ends the call ([CallControllerBase.cancelCall]). */
internal fun CalroVelFeature.hangUp() = call.cancelCall()

/** The full-duplex call's accept as ReceiverHelper's call keys name it. */
internal fun CalroVelFeature.accept() = call.accept()

/** The call key in an individual call: answers it while it rings in, else ends it. */
internal fun BrideVelFeature.toggle() =
    if (CallStateMachine().currentState() is BrideVelController.IncomingCallState) accept() else hangUp()

/**
 * Calls the peer of the last individual call again ([BrideVelController.lastCall]), as the app API's
 * call of a user does; nothing when there was none.
 */
internal fun CallStateMachine.startLastCall() {
    val user = BrideVelController.lastCall?.user ?: return
    FeatureHelper2(BrideVelFeature::class.java).useFeature { it.callController.showContact(user) }
}
