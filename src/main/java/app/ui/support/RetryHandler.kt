/*
 * Decides for each error whether to wait and retry or to fail.
 */
package app.ui.support

import app.analytics.AutoTagLogger
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.Scheduler

class RetryHandler(
    val shouldRetry: (Throwable) -> Boolean,
    val retryCount: Ref.IntRef,
    val maxRetries: Int,
    val delayProvider: (Int) -> Long,
    val scheduler: Scheduler
): kotlin.jvm.functions.Function1<Throwable, Observable<Long>> {
    override fun invoke(throwable: Throwable): Observable<Long> {
        // Only errors that shouldRetry accepts raise the count. Other errors are delayed at the
        // current count.
        if (shouldRetry(throwable)) {
            retryCount.element += 1
            // For example, with a max of 3, counts 1 and 2 wait delayProvider(1) and
            // delayProvider(2), and count 3 fails.
            if (retryCount.element >= maxRetries) {
                return Observable.error(throwable)
            }
        }
        AutoTagLogger.debug(RetryAttemptLogger(retryCount, maxRetries))
        return Observable.timer(
            delayProvider(retryCount.element),
            TimeUnit.MILLISECONDS,
            scheduler
        )
    }
}
