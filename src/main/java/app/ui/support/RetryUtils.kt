package app.ui.support

import ar.a_2
import cq.l_2
import cq.t_2
import kotlin.jvm.internal.Ref

/**
 * Resubscribes to this observable after [delayMillis] on [scheduler]
 * until [maxRetries] errors have occurred.
 */
fun <T> l_2<T>.retryWithDelay(
    maxRetries: Int,
    delayMillis: Long,
    scheduler: t_2
): l_2<T> {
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
            )
        )
    }
}

/**
 * Convenience helper that retries the provided observable on the computation scheduler.
 */
fun <T> retryWithDelayOnComputation(
    source: l_2<T>,
    maxRetries: Int,
    delayMillis: Long
): l_2<T> = source.retryWithDelay(
    maxRetries = maxRetries,
    delayMillis = delayMillis,
    scheduler = a_2.b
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
