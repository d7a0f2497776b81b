/*
 * Callback contract that hands a single Disposable to its receiver through accept.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableSink {
    void accept(Disposable disposable);
}
