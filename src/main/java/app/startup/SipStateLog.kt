/*
 * Builds a log line by appending the state's toString() to a fixed prefix.
 */
package app.startup

import app.state.timed.TimedStateMachine

internal class SipStateLog(private val sipState: TimedStateMachine) : () -> String {
    override fun invoke(): String = StringBuilder("=start sipManager state=").append(sipState).toString()
}
