/*
 * Gives an Observable three seconds, timed on the given scheduler, to emit its first item. If
 * nothing arrives in time, it emits the placeholder and completes instead of failing.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class TimeoutWithFallback<T : Any>(private val scheduler: Scheduler) : ObservableTransformer<T, T> {

    private val placeholder: T = "" as T
    private val timeoutValue = 3L
    private val timeUnit = TimeUnit.SECONDS

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val timer = Observable.timer(timeoutValue, timeUnit, scheduler).map { placeholder }
        // NeverFunction gives each later item a timeout that never fires, so only the first item
        // is timed. Other errors pass through unchanged.
        return upstream.timeout(timer, NeverFunction::invoke)
            .onErrorResumeNext { ex: Throwable ->
                if (ex is TimeoutException) {
                    Observable.just(placeholder)//fallback
                } else {
                    Observable.error(ex)
                }
            }
    }
}
