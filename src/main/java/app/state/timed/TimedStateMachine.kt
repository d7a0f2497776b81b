/*
 * Base class for states that send each fired CallCommand to one handler chosen by the event's
 * class. event registers a handler and fire looks it up by runtime class. timeout builds on both:
 * its handler pushes the delay into a subject whose switchMap restarts a timer. onSet listeners
 * are only stored here.
 */
package app.state.timed

import app.util.BaseCallPresenter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

abstract class TimedStateMachine(internal val timerScheduler: Scheduler = Schedulers.computation()) : BaseCallPresenter() {
    /**
     * Keyed by exact class, so registering a class again replaces its handler, and subclasses of a
     * registered class get no match.
     */
    private val map: ConcurrentHashMap<KClass<out CallCommand>, (Any) -> Unit> = ConcurrentHashMap()
    internal val onSetListeners: CopyOnWriteArrayList<() -> Unit> = CopyOnWriteArrayList()

    // Starts a timer right away; each fired event of the given class restarts it, and timeoutAction runs when it elapses.
    fun <T : CallCommand> timeout(
        time: Long,
        timeUnit: TimeUnit,
        event: KClass<T>,
        action: ((T) -> Unit)? = null,
        timeoutAction: (() -> Unit)? = null
    ) {
        // Seeding the subject with the delay starts the timer at once, before any event arrives.
        val timeoutSubject = BehaviorSubject.createDefault(time)
        event(event) {
            // Re-emitting the delay makes switchMap drop the running timer. For example, with 5 s
            // and events at 2 s and 4 s, the timeout fires at 9 s.
            timeoutSubject.onNext(time)
            action?.invoke(it)
        }
        val disposer = timeoutSubject
            .switchMap { aLong -> Observable.timer(aLong, timeUnit, timerScheduler) }
            .doOnNext { timeoutAction?.invoke() }
            .subscribe()
        setDisposer(disposer)
    }

    fun <T : CallCommand> fire(event: T) {
        // Events with no registered handler are dropped without notice.
        map[event::class]?.invoke(event)
    }

    fun <T : CallCommand> event(clazz: KClass<T>, consumer: (T) -> Unit): ((Any) -> Unit)? {
        // Returns the handler this replaced, or null. The cast is unchecked, so the handler must
        // accept T.
        return map.put(clazz, consumer as (Any) -> Unit)
    }

    fun onSet(set: () -> Unit): Boolean {
        return onSetListeners.add(set)
    }
}
