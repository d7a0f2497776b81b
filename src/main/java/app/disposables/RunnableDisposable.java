/*
 * Wraps a Runnable as a disposable that runs it at most once: getAndSet swaps in null atomically,
 * so when dispose races on several threads only the thread that gets the non-null value runs it,
 * and null doubles as the disposed marker.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void dispose() {
        // A cheap read skips the atomic swap once disposal has already happened.
        if (get() == null) {
            return;
        }
        Runnable r = getAndSet(null);
        if (r != null) {
            r.run();
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
