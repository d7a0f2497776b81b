package app.disposable;

import app.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable in an atomic slot; dispose and isDisposed delegate to MessageCacheUpdater.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    public final void dispose() {
        MessageCacheUpdater.dispose(this);
    }

    public final boolean isDisposed() {
        return MessageCacheUpdater.isDisposed((Disposable) get());
    }

    public SequentialDisposable(Disposable disposable) {
        lazySet(disposable);
    }

    public SequentialDisposable() {
    }
}
