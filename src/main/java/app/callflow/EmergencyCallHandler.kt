/*
 * Handles an emergency-call event by logging it and applying the users from the given active-users
 * context to the owner. The event's own contents are never read.
 */
package app.callflow

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine

class EmergencyCallHandler(
    val owner: EllaVelStateMachineImpl2,
    val handler: EllaVelStateMachineImpl2.ActiveUsersContext
) : (EllaVelStateMachine.EventEmergencyCall) -> Unit {
    override fun invoke(it: EllaVelStateMachine.EventEmergencyCall) {
        owner.log(EmergencyCallLog)
        owner.applyUsers(handler.users)
    }
}
