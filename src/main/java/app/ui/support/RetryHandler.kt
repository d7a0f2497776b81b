package app.ui.support

import app.analytics.AutoTagLogger
import cq.l_2
import cq.t_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryHandler(
    val shouldRetry: (Throwable) -> Boolean,
    val retryCount: Ref.IntRef,
    val maxRetries: Int,
    val delayProvider: (Int) -> Long,
    val scheduler: t_2
): kotlin.jvm.functions.Function1<Throwable, l_2<Long>> {
    /**
     * Errors rejected by shouldRetry are not counted and always retry after a delay.
     */
    override fun invoke(throwable: Throwable): l_2<Long> {
        if (shouldRetry(throwable)) {
            retryCount.element += 1
            // Counting stops retries at maxRetries, so with 3 only two counted retries happen.
            if (retryCount.element >= maxRetries) {
                return l_2.error(throwable)
            }
        }
        // Reached both for counted retries and for errors that bypass counting.
        AutoTagLogger.debug(RetryAttemptLogger(retryCount, maxRetries))
        // The delay uses the current count, so uncounted errors reuse the last delay.
        return l_2.timer(
            delayProvider(retryCount.element),
            TimeUnit.MILLISECONDS,
            scheduler
        )
    }
}
