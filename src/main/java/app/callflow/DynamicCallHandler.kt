/*
 * On channel prepared for an incoming call, logs the event and, when the event's user is the
 * caller or absent, moves the state machine into an active call. The receivers come from the
 * channel's dynamic call when there is one, resolved through the UserManager; otherwise the caller
 * alone is used.
 */
package app.callflow

import app.di.AppComponentHolder
import app.provider.UserManager

class DynamicCallHandler(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.IncomingCallState,
) : (UserRefHolderB) -> Unit {
    override fun invoke(context: UserRefHolderB) {
        session.log(ChannelPreparedLog(context))
        // A null event user falls back to the caller, so it passes the check below.
        val targetUser = context.user ?: state.caller
        if (targetUser == state.caller) {
            // Only a user carried by the event can bring a dynamic call with its own participants
            val dynamicCall = context.user?.channel?.dynamicCall
            val users = if (dynamicCall != null) {
                val lookupClient = AppComponentHolder.component!!.getComponent(UserManager::class.java)
                // Each user id is resolved by the manager; a null list from users falls back to
                // the caller alone.
                dynamicCall.users { userId ->
                    lookupClient.getUser(userId)
                } ?: listOf(state.caller)
            } else {
                listOf(state.caller)
            }
            // Unlike ChannelHandler, which sends initial = true, this path marks the active call
            // as non-initial.
            session.stateMachine.send(
                app.callflow.ActiveCallState(
                    receivers = users,
                    initial = false,
                )
            )
        }
    }
}
