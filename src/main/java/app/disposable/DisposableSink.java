package app.disposable;

import app.disposables.Disposable;

/**
 * Receives a Disposable passed to it through accept.
 */
public interface DisposableSink {
    void accept(Disposable disposable);
}
