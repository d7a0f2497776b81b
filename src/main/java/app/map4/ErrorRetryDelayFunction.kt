package app.map4

import cq.l_2
import java.util.concurrent.TimeUnit

private object ErrorRetryDelayFunction : (Throwable) -> l_2<Long> {
	/**
	 * Waits five seconds after any error before the source is retried.
	 */
	override fun invoke(it: Throwable) = l_2.timer(5, TimeUnit.SECONDS)
}
