package app.rx2;

import app.disposables.Disposable;
import callbacks.Consumer;
import reactive.Observable;

/**
 * Subclasses must implement subscribe taking a Disposable consumer.
 */
public abstract class ObservableSource<T> extends Observable<T> {
    public abstract void subscribe(Consumer<? super Disposable> consumer);
}
