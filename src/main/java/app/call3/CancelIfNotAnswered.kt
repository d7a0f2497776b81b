package app.call3

import app.call.model.CallInfo

/**
 * Runs when an accept timeout expires; only outgoing calls are ended and reported unreachable.
 */
class CancelIfNotAnswered(val state: BrideVelController.ActiveCallState, val owner: BrideVelController) : (() -> Unit) {
    override fun invoke() {
        app.analytics.AutoTagLogger.debug(LogAcceptTimeoutLambda(state))
        if (state.call.direction != CallInfo.Direction.INCOMING) {
            owner.stateMachine.fire(CallInMessage())
            owner.callStateSubject.value.useFeature(HandleTargetUnavailableLambda(owner))
        }


    }
}
