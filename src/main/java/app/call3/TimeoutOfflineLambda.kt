package app.call3

import unnamed.LogBuilder

/**
 * Reads the offline flag at log time.
 */
class TimeoutOfflineLambda(
    val state: BrideVelController.ActiveCallState
) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("AC timeout offline=").append(state.offline).toString()
    }
}
