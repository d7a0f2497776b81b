/*
 * Turns each timeout event into a stream of timer values. Every event first reloads the start
 * value from the controller's provider and stores it on the controller. START with a start value
 * other than -1 or 0 runs a one-second interval, maps each tick through RemainingTimeCalculator
 * and forwards each result into the controller until the stop signal fires. STOPPED yields a
 * single 0, and any other event yields a single -1.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal class PttTimeoutTimer(private val owner: PttTimeoutController) : Function1<PttTimeoutController.TimeoutEvent, Observable<Long>> {
    override fun invoke(event: PttTimeoutController.TimeoutEvent): Observable<Long> {
        // The start value is read again on every event, not only on START, so a changed config
        // takes effect at the next event, and any reader of timerStartValue sees the latest value.
        owner.timerStartValue = owner.startValueProvider().toLong()
        AutoTagLogger.debug {
            StringBuilder("setupPttTimeout after config update timerStartValue=")
                .append(owner.timerStartValue)
                .append(" started=")
                .append(event)
                .toString()
        }
        // STOPPED's 0 is read as COMPLETE by PttTimeoutStateMapper and as complete by
        // TimeoutCompletionHandler, while the -1 for other events is read as DEFAULT.
        return when (event) {
            PttTimeoutController.TimeoutEvent.START -> {
                val value = owner.timerStartValue
                AutoTagLogger.debug(PttTimeoutStartLogger(value))
                // A start value of -1 or 0 is emitted once without a timer and without going
                // through the forwarder. Any other value gives value + 1 ticks one second apart on
                // the computation scheduler, the first with no delay. For example, 3 gives ticks
                // 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds.
                when (value) {
                    -1L -> Observable.just(value)
                    0L -> Observable.just(value)
                    // ticks once per second until the timer runs out or the stop signal fires
                    else -> Observable
                        .intervalRange(
                            0L,
                            value + 1,
                            0L,
                            1L,
                            TimeUnit.SECONDS,
                            owner.schedulers.computation2()
                        )
                        .map(RemainingTimeCalculator(value))
                        .takeUntil(owner.stopSignal)
                        .doOnNext(StateSubjectForwarder(owner))
                }
            }
            PttTimeoutController.TimeoutEvent.STOPPED -> Observable.just(0L)
            else -> Observable.just(-1L)
        }
    }
}
