/*
 * Turns video on or off for every user other than the local one, depending on the event's flag.
 */
package app.callflow

import app.model2.UserEntry

class UpdateUsersAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,
) : (AcceptFlagEvent) -> Unit {
    override fun invoke(event: AcceptFlagEvent) {
        val enabled = event.flag

        owner.log(SendCameraLog)

        // For example, users [A, local, B] leave exclude as [A, B]. An empty list, or one holding
        // only the local user, sends nothing.
        val exclude = users.filterTo(mutableListOf()) { user ->
            user != owner.localUser
        }

        val signaler = owner.handler
        // With the flag true this calls enableVideo with the ids of A and B; otherwise it calls
        // disableVideo with them.
        exclude.forEach { user ->
            if (enabled) {
                signaler.media.enableVideo(user.userId)
            } else {
                signaler.media.disableVideo(user.userId)
            }
        }
    }
}
