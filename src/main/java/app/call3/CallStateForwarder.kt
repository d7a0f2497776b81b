/*
 * Forwards every session state change, including null, into the presenter's callStates stream.
 */
package app.call3

import app.ptt4.CallState
import app.ptt4.SessionListener

class CallStateForwarder(
	val owner: BrideVelPresenter,
) : SessionListener {
	override fun onSessionStateChanged(state: CallState?) {
		owner.callStates.onNext(state)
	}
}
