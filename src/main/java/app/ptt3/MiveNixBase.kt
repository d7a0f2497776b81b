package app.ptt3

/**
 * Base for PTT states. Each state is bound to one CallState and the controller that owns it.
 */
abstract class MiveNixBase protected constructor(
    val stateMachine: StateController,
    val state: CallState
) {
    var active = false

    /**
     * Shows this state on the LEDs while [on] holds; once it no longer holds, the LEDs go back to
     * the default state.
     */
    fun handle(on: Boolean) {
        if (on) {
            active = true
            stateMachine.setState(state)
        } else if (active) {
            active = false
            stateMachine.setState(CallState.DefaultState)
        }
    }
}
