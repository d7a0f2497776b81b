package app.rx

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * The awaitClose block of [asFlow]: disposes the upstream subscription that [ObserverBridge]
 * stored, if one was stored.
 */
internal class DisposeOnClose(private val reference: AtomicReference<Disposable?>) : () -> Unit {
    override fun invoke() {
        reference.get()?.dispose()
    }
}
