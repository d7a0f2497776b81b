package app.ui.support

import cq.l_2
import cq.t_2
import kotlin.jvm.internal.Ref

class RetryFlatMapper(
    val shouldRetry: (Throwable) -> Boolean,
    val retryCount: Ref.IntRef,
    val delayProvider: (Int) -> Long,
    val scheduler: t_2
): kotlin.jvm.functions.Function1<l_2<Throwable>, l_2<Long>> {
    /**
     * Fixed limit, so counted errors fail on their third occurrence.
     */
    private val maxRetries: Int = 3
    override fun invoke(throwableObservable: l_2<Throwable>): l_2<Long> {
        // Every error on the stream goes to a handler that shares one counter.
        return throwableObservable.flatMap(
            RetryHandler(
                shouldRetry,
                retryCount,
                maxRetries,
                delayProvider,
                scheduler = scheduler
            )
        )
    }
}
