/*
 * Ignores the error and returns a timer Observable that emits once after five seconds.
 */
package app.map4

import java.util.concurrent.TimeUnit
import io.reactivex.Observable

private object RetryAfterDelayFunction : (Throwable) -> Observable<Long> {
	override fun invoke(error: Throwable) = Observable.timer(5, TimeUnit.SECONDS)
}
