/*
 * Observer that passes every signal downstream unchanged, except that an error first has the
 * parent transformer's stored stack trace put in front of its own. This keeps the frames from
 * where the parent recorded its trace next to the frames of the failure.
 */
package app.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class StackTraceAppendingObserver implements Observer<Object> {

    public final StopLogMessage parent;
    public final Observer downstream;

    public StackTraceAppendingObserver(StopLogMessage parent, Observer downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        downstream.onSubscribe(disposable);
    }

    @Override
    public final void onNext(Object t) {
        downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable t) {
        // Example: a stored trace of 3 frames and an error trace of 5 give 8 frames, with the
        // stored frames at 0 to 2 and the error's frames at 3 to 7.
        StackTraceElement[] originalStackTrace = parent.stackTrace;
        try {
            StackTraceElement[] throwableStack = t.getStackTrace();
            StackTraceElement[] combinedStackTrace = new StackTraceElement[originalStackTrace.length + throwableStack.length];
            System.arraycopy(originalStackTrace, 0, combinedStackTrace, 0, originalStackTrace.length);
            System.arraycopy(throwableStack, 0, combinedStackTrace, originalStackTrace.length, throwableStack.length);

            // Throwable.setStackTrace copies the array and rejects null entries with a
            // NullPointerException.
            t.setStackTrace(combinedStackTrace);
        } catch (NullPointerException ignored) {
        }
        // Reached even when the merge failed on a NullPointerException, such as a null stored
        // trace; in that case the error goes on with its own trace unchanged.
        downstream.onError(t);
    }

    @Override
    public final void onComplete() {
        downstream.onComplete();
    }
}
