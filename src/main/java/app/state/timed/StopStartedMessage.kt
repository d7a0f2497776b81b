package app.state.timed

/**
 * "<-" marks entry, pairing with StopFinishedMessage.
 */
class StopStartedMessage(val stateHolder: BaseStateMachine) : () -> String {
    override operator fun invoke(): String =
        "stop <- currentState=${stateHolder.currentState().javaClass.simpleName}"
}
