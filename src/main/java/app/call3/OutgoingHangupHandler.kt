package app.call3

/**
 * Ends an outgoing call that a GSM call interrupted: the call is cancelled towards the server and
 * the call machine goes back to idle.
 */
class OutgoingHangupHandler(
    private val controller: BrideVelController,
    private val state: BrideVelController.OutgoingCallState,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        controller.callStateSubject.value.useFeature(CancelCallAction.instance)
        controller.stateMachine.finishSession()
    }
}
