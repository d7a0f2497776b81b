/*
 * Handles the GSM call command. It logs, ignores the data-free EmptyMarkerB argument and applies
 * the user list given at construction.
 */
package app.callflow

import app.model2.UserEntry

class OcCallAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,

) : (EmptyMarkerB) -> Unit {
    override fun invoke(event: EmptyMarkerB) {
        owner.log(GsmCallLog)

        EllaVelStateMachineImpl2.applyUsers(owner, participants = users)
    }
}
