/*
 * Builds a debug message reading state.offline at invoke time, not construction.
 */
package app.call3

class LogOfflineSetLambda(
    val state: BrideVelController.ActiveCallState
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("AC onSet offline=").append(state.offline).toString()
    }
}
