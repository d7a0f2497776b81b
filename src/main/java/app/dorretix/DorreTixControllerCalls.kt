package app.dorretix

import app.call2.CallControllerBase
import app.callflow.MiveNixController
import app.ptt.call.PttCallController

/** The view presenter of the call flow ([MiveNixController.disposables]), which TTPtvMActivity binds and unbinds. */
val MiveNixController.presenter: PttCallController
    get() = disposables

/**
 * Ends the call from the screen's back key: the stop event for the current user, as
 * [CallControllerBase.cancelCall] sends it (TTVideoActivity's back key cancels the same way).
 */
fun CallControllerBase.finishCall() = cancelCall()
