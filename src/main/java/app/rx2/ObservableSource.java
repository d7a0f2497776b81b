package app.rx2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * Subclasses must implement connect taking a Disposable consumer.
 */
public abstract class ObservableSource<T> extends Observable<T> {
    public abstract void connect(Consumer<? super Disposable> consumer);
}
