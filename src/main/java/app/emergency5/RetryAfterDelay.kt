/*
 * Ignores the error it is given and returns a one-shot five-second timer that can serve as a fixed
 * delay before a retry.
 */
package app.emergency5

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal object RetryAfterDelay : Function1<Throwable, Observable<Long>> {
    override fun invoke(e: Throwable): Observable<Long> = Observable.timer(5L, TimeUnit.SECONDS)
}
