/*
 * Logs the new user list, then moves the state machine to a UsersChangedEvent built from the
 * event's users.
 */
package app.callflow

class OnStateUpdate(
    val owner: EllaVelStateMachineImpl2
) : (UserListEvent) -> Unit {
    override fun invoke(event: UserListEvent) {
        owner.log(LogInitUsersMessage(event))
        // The new state is obtained from owner itself.
        owner.stateMachine.transitionTo(
            owner.UsersChangedEvent(
                event.users,
            )
        )
    }
}
