package com.norvivex.connectiongateway.retrofit.sse

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * Ignores the error it receives and returns a timer that emits one value after five seconds.
 */
object RetryDelayLambda : (Throwable) -> Observable<Long> {
    override fun invoke(it: Throwable): Observable<Long> = Observable.timer(5, TimeUnit.SECONDS)
}
