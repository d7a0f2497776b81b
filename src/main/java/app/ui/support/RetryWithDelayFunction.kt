/*
 * Counts every error in a shared counter and delays each retry by the same fixed amount.
 */
package app.ui.support

import app.analytics.AutoTagLogger
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Nothing here resets the count, so it only ever grows.
 */
class RetryWithDelayFunction(
    val retryCount: Ref.IntRef,
    val maxRetries: Int,
    val delayMillis: Long,
    val scheduler: Scheduler
): kotlin.jvm.functions.Function1<Throwable, Observable<Long>> {
    override fun invoke(throwable: Throwable): Observable<Long> {
        retryCount.element += 1
        // With a max of 3, the first two errors each retry after delayMillis, and the third error
        // is passed downstream.
        return if (retryCount.element < maxRetries) {
            AutoTagLogger.debug(RetryCountLogger(retryCount, maxRetries))
            Observable.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler)
        } else {
            Observable.error(throwable)
        }
    }
}
