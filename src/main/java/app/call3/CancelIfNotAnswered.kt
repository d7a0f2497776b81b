package app.call3

/**
 * Runs when an accept timeout expires; only outgoing calls are ended and reported unreachable.
 */
class CancelIfNotAnswered(val state: BrideVelController.ActiveCallState, val owner: BrideVelController) : (() -> Unit) {
    override fun invoke() {
        app.analytics.AutoTagLogger.debug(LogAcceptTimeoutLambda(state))
        if (!state.isIncoming) {
            owner.stateMachine.fire(CallInMessage())
            owner.callStateSubject.useFeature(HandleTargetUnavailableLambda(owner))
        }


    }
}
