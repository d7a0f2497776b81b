/*
 * Drains a Flow into an RxJava ObservableEmitter. Each value goes to onNext, and both normal end
 * and cancellation complete the emitter. Any other failure goes to the emitter, or, if the emitter
 * refuses it, to RxJava's global handler.
 */
package app.rx

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException

@OptIn(InternalCoroutinesApi::class)
suspend fun Flow<Any>.consumeFlow(
    collector: ObservableEmitter<Any>
) {
    try {
        collect(FlowCollectorAdapter(
            collector = collector,
        ))

        collector.onComplete()
    } catch (t: Throwable) {
        if (t !is CancellationException) {
            val context = currentCoroutineContext()

            // tryOnError returns false once the emitter is disposed or terminated, so the error is
            // routed elsewhere instead of being dropped.
            if (!collector.tryOnError(t)) {
                try {
                    RxJavaPlugins.onError(t)
                } catch (e: Throwable) {
                    // If the global handler itself throws, the original error keeps that failure
                    // as suppressed and goes to the coroutine context's exception handler.
                    t.addSuppressed(e)
                    handleCoroutineException(context, t)
                }
            }
        } else {
            collector.onComplete()
        }
    }
}
