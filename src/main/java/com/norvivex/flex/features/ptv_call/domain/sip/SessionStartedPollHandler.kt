package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedPollHandler(
    private val impl: EllaVelStateMachineImpl,
    private val users: List<UserEntry>
) : (Long) -> Unit {
    /**
     * Runs every poll tick; the tick value is ignored.
     */
    override fun invoke(tick: Long) {
        impl.handler.updateUsers(users)

        // Once the connection is lost, this SIP session is stopped.
        if (impl.callConnectionRepository.isDisconnected()) {
            impl.sipManager.stop()
        }
    }
}
