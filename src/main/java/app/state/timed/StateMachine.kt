package app.state.timed

import cq.l_2

/**
 * Holds the current TimedStateMachine and publishes every change through currentStateObservable.
 */
interface StateMachine {
    fun currentState(): TimedStateMachine

    fun fire(event: CallCommand)

    val currentStateObservable: l_2<TimedStateMachine>

    fun setState(state: TimedStateMachine)
}
