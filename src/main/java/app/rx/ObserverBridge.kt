package app.rx

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import java.util.concurrent.atomic.AtomicReference

/**
 * Adapter, der die emittierten Werte der RxJava-Quelle empfaengt
 * und sie an den Downstream-[ProducerScope] weiterleitet.
 *
 * @param T Der Typ des zu emittierenden Wertes.
 * @property continuation Der Downstream-Fluss-Emitter.
 * @property reference Referenz zur Verwaltung des RxJava-Abonnements.
 */
internal class ObserverBridge<T : Any>(
    private val continuation: ProducerScope<T>,
    private val reference: AtomicReference<Disposable?>,
) : Observer<T> {

    override fun onComplete() {
        continuation.close()
    }

    override fun onError(e: Throwable) {
        // Closing with e makes the collecting coroutine throw e.
        continuation.close(e)
    }

    override fun onNext(value: T) {
        // Blocks the emitting Rx thread while the channel buffer is full. This is the only
        // backpressure.
        try { continuation.trySendBlocking(value) }
        // Unterbrochenes blockierendes Senden verwirft den Wert
        catch (_: InterruptedException) {}
    }

    override fun onSubscribe(d: Disposable) {
        // Only the first subscription is kept; any later Disposable is disposed at once.
        if (!reference.compareAndSet(null, d)) d.dispose()
    }

}
