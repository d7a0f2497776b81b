/*
 * Retry policy in retryWhen form: with maxAttempts 3, the first two errors each resubscribe after
 * 2000 ms and the third is passed on; attemptCount is never reset.
 */
package app.util

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function

class RetryTransformer : Function<Observable<Throwable>, Observable<*>> {
    var attemptCount = 0
    val maxAttempts: Int = 3
    val delayMillis: Long = 2000L
    val scheduler: Scheduler = Schedulers.computation()

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts.flatMap(RetryFunction(this)::invoke)
    }
}
