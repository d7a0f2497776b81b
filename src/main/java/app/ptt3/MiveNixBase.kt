package app.ptt3

/**
 * Base for PTT states. Each state is bound to one CallState and the controller that owns it.
 */
abstract class MiveNixBase protected constructor(
    val stateMachine: StateController,
    val state: CallState
) {
    var active = false
}
