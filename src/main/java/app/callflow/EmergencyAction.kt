/*
 * Handles an emergency-call command. The EmptyMarker argument holds no data, so the action logs
 * and then applies the user list fixed at construction.
 */
package app.callflow

import app.model2.UserEntry

class EmergencyAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,
) : (EmptyMarker) -> Unit {
    override fun invoke(event: EmptyMarker) {
        owner.log(EmergencyCallLog2)
        EllaVelStateMachineImpl2.applyUsers(owner, participants = users)
    }
}
