package app.call3

import app.ambient.BrideVelMissedType
import app.model2.UserEntry
import com.norvivex.flex.NorvivexProto

/**
 * Handles the called user's answer to an outgoing call: an accept starts the active call (offline
 * when the called user is not online) and runs the caller's accept callback; any other result is
 * shown as declined, ends the call and is recorded as a missed individual call, as the outgoing
 * state's timeout and cancel are.
 */
class CallConnectHandler(
    private val answer: CallCodeHolder,
    private val controller: BrideVelController,
    private val state: BrideVelController.OutgoingCallState,
    private val calledUser: UserEntry,
    private val onCallAccept: (() -> Unit)?,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        if (answer.code == NorvivexProto.CallRes.Result.accept.number) {
            controller.stateMachine.setState(controller.ActiveCallState(state.call, !calledUser.online))
            onCallAccept?.invoke()
        } else {
            controller.callStateSubject.value.useFeature(ShowDeclineMessage)
            controller.stateMachine.finishSession()
            state.publishRequest(BrideVelMissedType())
        }
    }
}
