package app.emergency9

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Retry handler that resubscribes five seconds after each error.
 */
class RetryWithDelay : (Observable<Throwable>) -> Observable<Long> {
  override fun invoke(throwableObservable: Observable<Throwable>): Observable<Long> {
    // Each error is mapped to a 5 s timer, and the retry fires when that timer emits; errors are
    // never passed on, so retries never stop.
    return throwableObservable.flatMap { Observable.timer(5, TimeUnit.SECONDS) }
  }
}
