/*
 * Two stateless constants act as an always-empty fused queue and a no-op disposable. The static
 * helpers give an observer INSTANCE through onSubscribe and then immediately signal completion or
 * an error. INSTANCE reports itself disposed while NEVER does not, and dispose changes neither.
 * poll always yields null and both offer methods throw.
 */
package app.disposable;

import io.reactivex.internal.fuseable.QueueDisposable;

import io.reactivex.SingleObserver;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;

public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    public final void clear() {
    }

    public final void dispose() {
    }

    public final boolean isDisposed() {
        // Because dispose does nothing, this answer is fixed per constant: true for INSTANCE and
        // false for NEVER.
        return this == INSTANCE;
    }

    public final boolean isEmpty() {
        return true;
    }

    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final Object poll() {
        return null;
    }

    public final int requestFusion(int mode) {
        // Only ASYNC of the requested mode is granted; any other request yields 0.
        return mode & ASYNC;
    }

    /**
     * onSubscribe is called first so the observer has a disposable before the terminal onComplete
     * or onError arrives.
     */
    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }
}
