package app.call3

import unnamed.LogBuilder

/**
 * Reads the offline flag at log time, not at construction.
 */
class LogOfflineSetLambda(
    val state: BrideVelController.ActiveCallState
) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("AC onSet offline=").append(state.offline).toString()
    }
}
