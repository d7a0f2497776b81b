/*
 * Handles a timer tick by switching a BaseStateMachine to the given TimedStateMachine. It logs
 * entry, then logs the transition under debugTag if one is set. Next it stops the state held in
 * stateSubject, emits the new state and logs exit.
 */
package app.state.timed

import app.analytics.Logger2

class TimeoutStateTransition(
    val stateHolder: BaseStateMachine,
    val stateMachine: TimedStateMachine,
    val timeoutMillis: Long
) : (Long) -> Unit {
    override operator fun invoke(tick: Long) {
        Logger2.verbose(stateHolder.tag, StateTimerSubscribeEnterLog(tick, stateMachine, timeoutMillis, stateHolder)())
        // Read before the switch, so the debug line names the old state.
        val currentStateName = stateHolder.currentState().javaClass.simpleName
        stateHolder.debugTag?.let {
            Logger2.debug(it, " state $currentStateName -> ${stateMachine.javaClass.simpleName} set with timeout $timeoutMillis")
        }
        // The old state is stopped before the new one is published. If the subject holds no value
        // yet, nothing is stopped.
        stateHolder.stateSubject.value?.stop()
        stateHolder.stateSubject.onNext(stateMachine)
        Logger2.verbose(stateHolder.tag, StateTimerSubscribeExitLog(tick, stateMachine, timeoutMillis, stateHolder)())
    }
}
