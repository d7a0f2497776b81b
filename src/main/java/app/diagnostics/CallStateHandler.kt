/*
 * Maps each timed state-machine state to a CallState, pushes it to the presenter's state subject
 * and runs that state's side effects. Only the two ringing states and the started state enable PTT
 * on the owner.
 */
package app.diagnostics

import app.analytics.logDebug
import app.state.timed.TimedStateMachine
import call.session.CallSession
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl

class CallStateHandler(val owner: CalroVelPresenter) : Function1<TimedStateMachine, Unit> {

    override fun invoke(state: TimedStateMachine) {
        // This is computed before the mapping, so pttEnabled is set even when the state later
        // throws.
        val passFilter = state is CalroVelStateMachineImpl.SessionIncomingRinging ||
                state is CalroVelStateMachineImpl.SessionOutgoingRinging ||
                state is CalroVelStateMachineImpl.SessionStarted
        owner.pttEnabled = passFilter

        logDebug { "startCalroVel state=${state.javaClass.simpleName} calroVelActive=${owner.pttEnabled}" }
        logDebug { "mapCalroVelState in=${state.javaClass.name}" }

        val callState = when (state) {
            is CalroVelStateMachineImpl.SessionIncomingRinging -> CallState.RINGING_IN
            is CalroVelStateMachineImpl.SessionOutgoingRinging -> CallState.RINGING_OUT
            is CalroVelStateMachineImpl.SessionStarted -> CallState.ACTIVE
            is CallSession.FinishedState -> CallState.ENDED
            else -> {
                // Any other state, such as an outgoing-call state, throws here after pttEnabled
                // was already set to false, and nothing is emitted.
                throw IllegalStateException("Unexpected state ${state.javaClass.name}")
            }
        }

        owner.stateSubject.onNext(callState)
        logDebug { "processPttOnCalroVelState $callState" }

        when (callState) {
            // Release is dispatched before the settings changes and FDX activation; each settings
            // call is skipped when callSettings is null.
            CallState.ACTIVE -> {
                owner.callRelay.dispatch(ReleaseAction)
                logDebug(StartRecordingLabel)
                owner.callSettings?.setWakeLock(true)
                owner.callSettings?.setNoiseCancel(true)
                owner.callSettings?.setLocked(true)
                owner.callRelay.dispatch(FdxActivateAction)
            }
            CallState.ENDED -> {
                // Clears the call flags, drops the PTT request with -1 and stops FDX; the ringing
                // states need no action.
                owner.resetCallFlags()
                owner.userPrefs?.setPttRequested(false, -1)
                owner.callRelay.dispatch(FdxStopAction)
            }
            else -> {
            }
        }
    }
}
