/*
 * Builds a timeout debug message reading state.offline at invoke time.
 */
package app.call3

class TimeoutOfflineLambda(
    val state: BrideVelController.ActiveCallState
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("AC timeout offline=").append(state.offline).toString()
    }
}
