package app.util

import ar.Schedulers
import cq.Observable
import cq.Scheduler
import gq.Function

class RetryTransformer : Function<Observable<Throwable>, Observable<*>> {
    var attemptCount = 0
    val maxAttempts: Int = 3
    val delayMillis: Long = 2000L
    val scheduler: Scheduler = Schedulers.computation()

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts.flatMap(RetryFunction(this))
    }
}
