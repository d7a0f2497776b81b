/*
 * Holds two atomic slots. replace swaps a disposable into a slot and disposes whatever it
 * displaced. dispose seals every slot with the DISPOSED marker and disposes what was there. After
 * sealing, replace disposes the incoming item and returns false.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReferenceArray;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {
    public final boolean replace(int i, Disposable disposable) {
        Disposable previous;
        do {
            previous = get(i);
            // A sealed slot never accepts a new value, so the incoming item is disposed here
            // rather than left open.
            if (previous == DisposableHelper.DISPOSED) {
                disposable.dispose();
                return false;
            }
        } while (!compareAndSet(i, previous, disposable));
        if (previous == null) {
            return true;
        }
        previous.dispose();
        return true;
    }

    public final void dispose() {
        Disposable disposable = DisposableHelper.DISPOSED;
        // Slot 0 is sealed first, so finding the marker there means dispose has already run;
        // isDisposed reads the same slot.
        if (get(0) != disposable) {
            int length = length();
            for (int i = 0; i < length; i++) {
                if (get(i) != disposable) {
                    // getAndSet hands each previous occupant to exactly one caller, so racing
                    // disposers never dispose it twice.
                    Disposable previous = getAndSet(i, disposable);
                    if (previous != disposable && previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    public final boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    public DisposableArray() {
        super(2);
    }
}
