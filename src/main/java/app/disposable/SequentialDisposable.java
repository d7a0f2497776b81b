package app.disposable;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Holds one Disposable in an atomic slot; dispose and isDisposed delegate to DisposableHelper.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    public SequentialDisposable(Disposable disposable) {
        lazySet(disposable);
    }

    public SequentialDisposable() {
    }
}
