package app.startup

import app.state.timed.TimedStateMachine
import unnamed.LogBuilder

internal class SipStateLog(private val sipState: TimedStateMachine) : () -> String {
    /**
     * Builds the debug line describing the SIP manager state at start.
     */
    override fun invoke(): String = LogBuilder.begin("=start sipManager state=").append(sipState).toString()
}
