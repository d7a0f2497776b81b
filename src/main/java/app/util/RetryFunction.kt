/*
 * For each upstream error, either waits before a retry or passes the error on, counting attempts
 * on the shared RetryTransformer.
 */
package app.util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class RetryFunction(val owner: RetryTransformer): (Throwable) -> Observable<Long> {

    override fun invoke(throwable: Throwable): Observable<Long> {
        return if (++owner.attemptCount < owner.maxAttempts) {
            Observable.timer(owner.delayMillis, TimeUnit.MILLISECONDS, owner.scheduler)
        } else Observable.error(throwable)
    }
}
