package app.callflow

import app.analytics.verbose
import app.model2.UserEntry

/**
 * One tick of the active call's polling: refreshes the users and ends the call once the
 * connection is lost.
 */
class OnTimeoutHandler(
    val session: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        verbose { "SS onSet EventPing ok" }
        session.handler.updateUsers(users)
        if (session.callConnectionRepository.isDisconnected()) {
            session.stateMachine.stop()
        }
    }
}
