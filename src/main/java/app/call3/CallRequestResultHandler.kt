/*
 * Callback that logs a CalledUserHolder result, then sends the called user to missed-call handling
 * or the outgoing-call state.
 */
package app.call3

import app.analytics.AutoTagLogger

class CallRequestResultHandler(
	val owner: BrideVelController,
) : (Any?) -> Unit {
	override fun invoke(o: Any?) {
		val calledUserHolder = o as CalledUserHolder
		AutoTagLogger.debug(SendCallRequestInitLog(owner))
		// While a GSM call is active, the new call is reported missed instead of placed.
		if (owner.analytics.value.isGsmCallActive) {
			owner.onCallMissed(calledUserHolder.calledUser)
		} else {
			owner.stateMachine.setState(
				owner.OutgoingCallState(calledUserHolder.calledUser, false, null)
			)
		}
	}
}
