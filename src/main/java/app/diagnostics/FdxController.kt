package app.diagnostics

import app.call2.CallStateMachine
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl

/** The full-duplex call as ReceiverHelper's PTT on/off asks about it. */
class FdxController {

    /** True while the call machine is in one of the full-duplex call's session states. */
    fun isActive(): Boolean = CallStateMachine().currentState is CalroVelStateMachineImpl.BaseSessionState
}
