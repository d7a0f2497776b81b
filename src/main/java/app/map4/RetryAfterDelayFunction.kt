package app.map4

import cq.l_2
import java.util.concurrent.TimeUnit

private object RetryAfterDelayFunction : (Throwable) -> l_2<Long> {
	/**
	 * Each error is answered by a single five-second timer before the retry.
	 */
	override fun invoke(it: Throwable) = l_2.timer(5, TimeUnit.SECONDS)
}
