/*
 * Contract for adding, removing, and removing-with-disposal of disposables, each reporting success
 * as a boolean.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
