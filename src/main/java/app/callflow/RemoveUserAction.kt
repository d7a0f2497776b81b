/*
 * Removes the local user from the active call's user list, then logs the remaining users and
 * activates them through the handler.
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.ActiveCallState

class RemoveUserAction(
    val group: ActiveCallState,
    val owner: EllaVelStateMachineImpl2,
) : (BooleanEvent) -> Unit {
    override fun invoke(event: BooleanEvent) {
        val users = group.users

        // Minus-assign on a val needs a mutable collection, so this removes one matching entry
        // from the list the state returned. The event's flag is not read.
        users -= owner.localUser
        owner.log(
            PttOffUsersLog(
                users,
            )
        )
        owner.handler.activateUsers(users)
    }
}
