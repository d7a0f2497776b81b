/*
 * Passes each value a Flow emits straight to the RxJava emitter's onNext, never suspending.
 */
package app.rx

import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectorAdapter<T : Any>(
    private val collector: ObservableEmitter<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.onNext(value)
    }

}
