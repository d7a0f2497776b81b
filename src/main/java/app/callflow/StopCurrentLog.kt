package app.callflow

import unnamed.LogBuilder

class StopCurrentLog(
    val context: UserStateChange,
    val session: EllaVelStateMachineImpl2,
) : () -> String {
    /**
     * Logs whether the stopping user is the local user.
     */
    override fun invoke(): String =
        LogBuilder.start("SS EventStop isCurrent=")
            .append(context.user == EllaVelStateMachineImpl2.getLocalUser(session))
            .toString()
}
