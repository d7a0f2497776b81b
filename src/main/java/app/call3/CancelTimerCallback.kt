/*
 * When the cancel timer fires, this logs, cancels the call through the current feature, finishes
 * the state-machine session, then publishes a missed result on the request.
 */
package app.call3

import app.ambient.BrideVelMissedType
import app.analytics.AutoTagLogger

class CancelTimerCallback(
	val owner: BrideVelController,
	val request: BrideVelController.OutgoingCallState,
) : (Any?) -> Unit {
	override fun invoke(o: Any?) {
		val elapsed = o as Long
		AutoTagLogger.debug(CancelCallTimerLog.instance)
		owner.callStateSubject.value.useFeature(CancelCallAction.instance)
		owner.stateMachine.finishSession()
		request.publishRequest(BrideVelMissedType())
	}
}
