/*
 * Declares a holder that can read, set, observe and send events to its current TimedStateMachine.
 */
package app.state.timed

import io.reactivex.Observable

interface StateMachine {
    fun currentState(): TimedStateMachine

    fun fire(event: CallCommand)

    val currentStateObservable: Observable<TimedStateMachine>

    fun setState(state: TimedStateMachine)
}
