package app.ui.support

import app.analytics.AutoTagLogger
import cq.l_2
import cq.t_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryWithDelayFunction(
    val retryCount: Ref.IntRef,
    val maxRetries: Int,
    val delayMillis: Long,
    val scheduler: t_2
): kotlin.jvm.functions.Function1<Throwable, l_2<Long>> {
    override fun invoke(throwable: Throwable): l_2<Long> {
        // Incremented before the check, so with maxRetries 3 the first two errors retry and the
        // third fails.
        retryCount.element += 1
        // With maxRetries of 0 or 1 the first error is passed straight on.
        return if (retryCount.element < maxRetries) {
            AutoTagLogger.debug(RetryCountLogger(retryCount, maxRetries))
            l_2.timer(delayMillis, TimeUnit.MILLISECONDS, scheduler)
        } else {
            l_2.error(throwable)
        }
    }
}
