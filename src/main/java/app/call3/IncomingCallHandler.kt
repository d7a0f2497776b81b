package app.call3

import app.analytics.AutoTagLogger

class IncomingCallHandler(val owner: BrideVelController) : Function1<app.call3.SuccessActionHandler, Unit> {

    override fun invoke(request: app.call3.SuccessActionHandler) {
        AutoTagLogger.debug(SendCallRequestWithSuccessLog(owner))

        val analytics = owner.analytics.value
        // During a GSM call the request is recorded as missed and no outgoing call state is
        // entered.
        if (analytics.isGsmCallActive) {
            owner.onCallMissed(request.calledUser)
        } else {
            // The success callback travels with the outgoing state; false is passed as its second
            // argument.
            val state = owner.OutgoingCallState(request.calledUser, false, request.onSuccess)
            owner.stateMachine.setState(state)
        }
    }
}
