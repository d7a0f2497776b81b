package com.norvivex.flex.features.ptv_call.domain.sip

/**
 * Logs the accept; once the last receiver has accepted, all receivers are added to the listener.
 * The state does not change here.
 */
internal class OutgoingRingingAcceptHandler(
	private val machine: EllaVelStateMachineImpl,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : (EllaVelStateMachine.EventAccept) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventAccept) {
		machine.log(OutgoingRingingAcceptLogMessage(event, ringing))
		// Only the final receiver's accept counts; an empty receiver list makes last() throw
		// NoSuchElementException. The true flag marks the outgoing side, matching the SessionStarted
		// built when the channel is prepared.
		if (event.user != ringing.receivers.last()) return
		// The accepting receiver is passed on, so the call starts with both sides active and the creator
		// moves them into the call's channel once it exists.
		machine.sipListener.addUsersAndNotify(ringing.receivers, true, event.user)
	}
}
