/*
 * Adapts retryWhen's error stream into delay timers, with a fixed limit of three retries.
 */
package app.ui.support

import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Each emitted Long triggers a resubscribe, and an error ends the retrying.
 */
class RetryFlatMapper(
    val shouldRetry: (Throwable) -> Boolean,
    val retryCount: Ref.IntRef,
    val delayProvider: (Int) -> Long,
    val scheduler: Scheduler
): kotlin.jvm.functions.Function1<Observable<Throwable>, Observable<Long>> {
    /**
     * With RetryHandler's check, the third counted error fails, so there are at most two delayed
     * retries.
     */
    private val maxRetries: Int = 3
    override fun invoke(throwableObservable: Observable<Throwable>): Observable<Long> {
        // A new handler is made for each invoke, but retryCount is shared, so counts keep adding
        // up.
        return throwableObservable.flatMap(
            RetryHandler(
                shouldRetry,
                retryCount,
                maxRetries,
                delayProvider,
                scheduler = scheduler
            )::invoke
        )
    }
}
