/*
 * Shared ObservableSource whose subscribe ignores the observer, so no onSubscribe, item, error or
 * completion ever reaches it.
 */
package app.handlers2;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class EmptyObservable implements ObservableSource<Object> {

    public static final EmptyObservable instance = new EmptyObservable();

    @Override
    public void subscribe(Observer<? super Object> observer) {

    }
}
