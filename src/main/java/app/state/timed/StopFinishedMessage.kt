package app.state.timed

/**
 * "->" marks exit, pairing with StopStartedMessage.
 */
class StopFinishedMessage(val stateHolder: BaseStateMachine) : () -> String {
    override operator fun invoke(): String =
        "stop -> currentState=${stateHolder.currentState().javaClass.simpleName}"
}
