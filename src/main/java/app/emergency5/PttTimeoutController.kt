package app.emergency5

import app.diff2.SchedulerProvider
import io.reactivex.subjects.PublishSubject

/**
 * Lazy log text written when the PTT timeout timer stops.
 */
internal val StopPttTimeoutLogger = {"stopPttTimeoutTimer" }

/**
 * Countdown of the emergency PTT timeout. Each command on [commands] is turned into a stream of
 * remaining seconds by PttTimeoutTimer; -1 means no timeout, -2 cancelled and 0 complete.
 */
class PttTimeoutController(
    val schedulers: SchedulerProvider,
    val startValueProvider: () -> Number
) {
    /** Commands that (re)start or stop the countdown. */
    val commands: PublishSubject<TimeoutEvent> = PublishSubject.create()

    /** Remaining seconds of the running countdown, and the sentinels above. */
    val timeoutSubject: PublishSubject<Long> = PublishSubject.create()

    /** Ends a running countdown stream. */
    val stopSignal: PublishSubject<Unit> = PublishSubject.create()

    /** Seconds the countdown starts from; -1 when there is no timeout. */
    @Volatile
    var timerStartValue: Long = -1L

    /** True once the countdown has reached 0. */
    @Volatile
    var complete: Boolean = false

    /**
     * Seeds the start value again from the provider; an individual channel has no timeout.
     */
    fun reset(individual: Boolean) {
        timerStartValue = if (individual) -1L else startValueProvider().toLong()
        complete = false
    }

    enum class TimeoutEvent {
        START,
        RESTART,
        STOPPED
    }

    enum class TimeoutState {
        DEFAULT,
        CANCELED,
        COMPLETE
    }
}
