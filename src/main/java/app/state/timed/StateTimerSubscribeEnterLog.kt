/*
 * Builds the log line for entering a timer callback. It shows the tick, the target state class,
 * the timeout, the holder's current state class and the holder's identity hash.
 */
package app.state.timed

class StateTimerSubscribeEnterLog(
    val tick: Long?,
    val stateMachine: TimedStateMachine,
    val timeoutMillis: Long,
    val stateHolder: BaseStateMachine
) : () -> String {
    override operator fun invoke(): String {
        // The "<-" marker is the only difference from the exit line, so it is what separates
        // before from after in the logs.
        return "state+timer subscribe <- it=$tick " +
                "state=${stateMachine.javaClass.simpleName}, " +
                "time=$timeoutMillis, " +
                "currentState=${stateHolder.currentState().javaClass.simpleName} " +
                "set ${System.identityHashCode(stateHolder)}"
    }
}
