package app.state.timed

import app.analytics.Logger2
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * State machine whose states are TimedStateMachine objects. Entering a state runs its onSet
 * listeners and fired events go to the handlers the current state registered; both run one at a
 * time, in order, on one worker of eventScheduler. A state can be entered after a delay
 * (timeoutSchedule); any other transition cancels that pending one.
 */
abstract class BaseStateMachine(
    val callbackScheduler: Scheduler,
    val eventScheduler: Scheduler,
    val timerScheduler: Scheduler
) : StateMachine {
    var tag: String = javaClass.simpleName
    var debugTag: String? = null

    val stateSubject: BehaviorSubject<TimedStateMachine> = BehaviorSubject.create()

    private val worker: Scheduler.Worker = eventScheduler.createWorker()

    /** The pending timed transition, if any. */
    var subscription: Disposable? = null
    private var pendingState: TimedStateMachine? = null
    private var pendingTimeout = 0L

    /** Runs the onSet listeners of each state entered. */
    val timerSubscription: Disposable = stateSubject.subscribe { state ->
        worker.schedule {
            for (listener in state.onSetListeners) {
                try {
                    listener()
                } catch (e: Exception) {
                    Logger2.error(tag, "onSet failed in ${state.javaClass.simpleName}: $e")
                }
            }
        }
    }

    override fun currentState(): TimedStateMachine = stateSubject.value!!

    override val currentStateObservable: Observable<TimedStateMachine>
        get() = stateSubject.observeOn(callbackScheduler)

    override fun fire(event: CallCommand) {
        worker.schedule { stateSubject.value?.fire(event) }
    }

    override fun setState(state: TimedStateMachine) = transitionTo(state)

    /** Stops the current state and enters [state]. */
    @Synchronized
    fun transitionTo(state: TimedStateMachine) {
        cancelPending()
        debugTag?.let { Logger2.debug(it, " state ${stateSubject.value?.javaClass?.simpleName} -> ${state.javaClass.simpleName}") }
        stateSubject.value?.stop()
        stateSubject.onNext(state)
    }

    /** Enters [state] after [time]; a transition before then cancels it. */
    @Synchronized
    fun timeoutSchedule(state: TimedStateMachine, time: Long, unit: TimeUnit) {
        cancelPending()
        val timeoutMillis = unit.toMillis(time)
        Logger2.verbose(tag, StateTimerSetLog(state, timeoutMillis, this)())
        pendingState = state
        pendingTimeout = timeoutMillis
        subscription = Observable.timer(time, unit, timerScheduler)
            .subscribe { tick -> runPending(state, timeoutMillis, tick) }
    }

    /** Runs the pending timed transition at once instead of waiting for its timer. */
    @Synchronized
    fun executePendingNow(tick: Long) {
        Logger2.verbose(tag, ExecutePendingNowStartLog())
        val state = pendingState
        if (state != null) runPending(state, pendingTimeout, tick)
        Logger2.verbose(tag, ExecutePendingNowEndLog())
    }

    @Synchronized
    private fun runPending(state: TimedStateMachine, timeoutMillis: Long, tick: Long) {
        if (pendingState !== state) return
        cancelPending()
        TimeoutStateTransition(this, state, timeoutMillis)(tick)
    }

    private fun cancelPending() {
        subscription?.dispose()
        subscription = null
        pendingState = null
    }
}
