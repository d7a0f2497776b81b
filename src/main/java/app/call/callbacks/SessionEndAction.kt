package app.call.callbacks

import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

/**
 * Closes the full-duplex call screen once the call machine has left its session states.
 */
internal class SessionEndAction(private val activity: CalroVelActivity) : (TimedStateMachine) -> Unit {
    override fun invoke(state: TimedStateMachine) {
        if (state !is CalroVelStateMachineImpl.BaseSessionState) {
            activity.finish()
        }
    }
}
