/*
 * Wraps a Cancellable in an atomic reference. Disposing swaps in null and cancels the previous
 * value at most once, and a null reference is what isDisposed reads as disposed.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Cancellable;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionDisposable extends AtomicReference<Cancellable> implements Disposable {
    public final void dispose() {
        Cancellable cancellable;
        // The plain get avoids a write when already disposed; getAndSet then lets only one racing
        // caller obtain and cancel the Cancellable.
        if (get() != null && (cancellable = getAndSet(null)) != null) {
            try {
                cancellable.cancel();
            } catch (Exception e) {
                // Non-fatal cancel failures are routed to RxJavaPlugins.onError instead of
                // escaping dispose.
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    /**
     * Passing null yields an instance that is already disposed.
     */
    public SubscriptionDisposable(Cancellable cancellable) {
        super(cancellable);
    }
}
