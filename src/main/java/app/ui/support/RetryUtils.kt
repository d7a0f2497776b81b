package app.ui.support

import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Resubscribes to this observable after [delayMillis] on [scheduler]
 * until [maxRetries] errors have occurred.
 */
fun <T> Observable<T>.retryWithDelay(
    maxRetries: Int,
    delayMillis: Long,
    scheduler: Scheduler
): Observable<T> {
    // The counter is shared across all resubscriptions and is never reset, even after a success.
    val retryCount = Ref.IntRef()
    // Each timer emission triggers a resubscription; an error emission ends the stream with that
    // throwable.
    return retryWhen { throwableObservable ->
        throwableObservable.flatMap(
            RetryWithDelayFunction(
                retryCount = retryCount,
                maxRetries = maxRetries,
                delayMillis = delayMillis,
                scheduler = scheduler
            )::invoke
        )
    }
}

/**
 * Convenience helper that retries the provided observable on the computation scheduler.
 */
fun <T> retryWithDelayOnComputation(
    source: Observable<T>,
    maxRetries: Int,
    delayMillis: Long
): Observable<T> = source.retryWithDelay(
    maxRetries = maxRetries,
    delayMillis = delayMillis,
    scheduler = Schedulers.computation()
)

/**
 * Delay that grows with the square of the attempt number, capped at one minute.
 */
fun quadraticRetryTimeMillis(attempt: Int): Long =
    ( attempt * 1000 * attempt ).toLong().let {
        if (it > 60000L) {
            60000L
        } else {
            it
        }
    }
