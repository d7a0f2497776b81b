package app.call3

/**
 * Log line of an active call whose ping did not arrive in time; reads the direction at log time.
 */
class LogAcceptTimeoutLambda(
    val state: BrideVelController.ActiveCallState
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("AC accept timeout direction=").append(state.call.direction).toString()
    }
}
