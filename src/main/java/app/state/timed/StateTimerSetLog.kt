/*
 * Builds a log line naming the target state's class, the timeout and the holder's current state
 * class. The holder's current state is read when the line is built. The holder's identity hash
 * tells holders apart.
 */
package app.state.timed

class StateTimerSetLog(
    val stateMachine: TimedStateMachine,
    val timeoutMillis: Long,
    val stateHolder: BaseStateMachine
) : () -> String {
    override fun invoke(): String {
        return "state+timer <- state=${stateMachine.javaClass.simpleName}, time=$timeoutMillis, currentState=${
            stateHolder.currentState().javaClass.simpleName
        } set ${System.identityHashCode(stateHolder)}"
    }
}
