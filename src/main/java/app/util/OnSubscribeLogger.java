/*
 * Consumer passed as the onSubscribe hook in LogTags.composeSingle. It casts its untyped fields
 * and argument back to LogTags, Single and Disposable, so any other types there cause a
 * ClassCastException. It logs the tag, the label, the Single's identity hash and the
 * subscription's text.
 */
package app.util;

import app.analytics.Logger2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public final class OnSubscribeLogger implements Consumer {
    public final Object info;
    public final Object source;

    public OnSubscribeLogger(Object info, Object source) {
        this.info = info;
        this.source = source;
    }

    @Override
    public final void accept(Object disposable) {
        ObservableLogger.LogTags tags = (ObservableLogger.LogTags) info;
        Single single = (Single) source;
        Disposable subscription = (Disposable) disposable;
        Logger2.verbose(tags.tag, tags.label + System.identityHashCode(single) + " onSubscribe:" + subscription);
    }
}
