/*
 * Maps each error to an emission three seconds later; no error is forwarded downstream.
 */
package app.sse

import io.reactivex.Observable

private object RetryAfterDelay : (Observable<Throwable>) -> Observable<Long> {
  override fun invoke(errors: Observable<Throwable>): Observable<Long> = errors.flatMap { DelayThreeSeconds(it) }
}
