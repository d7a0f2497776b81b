/*
 * Builds stop log text telling whether the event's user equals the session's local user.
 */
package app.callflow

class StopCurrentLog(
    val context: UserStateChange,
    val session: EllaVelStateMachineImpl2,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("SS EventStop isCurrent=")
            .append(context.user == EllaVelStateMachineImpl2.getLocalUser(session))
            .toString()
}
