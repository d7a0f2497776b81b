/*
 * Maps any error to one timer emission three seconds later, ignoring the error.
 */
package app.sse

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal object DelayThreeSeconds : (Throwable) -> Observable<Long> {
  override fun invoke(it: Throwable) = Observable.timer(3L, TimeUnit.SECONDS)
}
