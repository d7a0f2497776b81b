/*
 * Builds the log text for a stop event in a started session, with the stopping user's id and the
 * ids of all users.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventStop
import app.model2.UserEntry

internal class SessionStartedStopLog(
    private val stop: EventStop,
    private val users: List<UserEntry>
) : () -> String {
    override fun invoke() = "SS EventStop userId=" + stop.user?.userId +
        " users=" + users.map { it.userId }

    /**
     * The companion object supplies a fixed text that needs neither an event nor a user list.
     */
    companion object : () -> String {
        override fun invoke(): String = "SS stop"
    }
}
