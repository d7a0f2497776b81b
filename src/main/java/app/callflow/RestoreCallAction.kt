/*
 * Logs a restore and passes the local user's level as text, shown as a message when restore is
 * set, otherwise set as call id.
 */
package app.callflow

class RestoreCallAction(
    val session: EllaVelStateMachineImpl2,
    val restore: Boolean,
) : (EmptyEvent) -> Unit {
    override fun invoke(event: EmptyEvent) {
        session.log(RestoreCallLog)
        if (restore) {
            session.listener.showMessage(EllaVelStateMachineImpl2.getLocalUser(session).level.toString())
        } else {
            session.listener.setCallId(EllaVelStateMachineImpl2.getLocalUser(session).level.toString())
        }
    }
}
