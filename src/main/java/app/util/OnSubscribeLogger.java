package app.util;

import app.analytics.Logger2;
import app.disposables.Disposable;
import reactive.Single;
import functions.Consumer;

public final class OnSubscribeLogger implements Consumer {
    public final Object info;
    public final Object source;

    public OnSubscribeLogger(Object info, Object source) {
        this.info = info;
        this.source = source;
    }

    @Override
    public final void accept(Object disposable) {
        StopLogMessage.LogTags tags = (StopLogMessage.LogTags) info;
        Single single = (Single) source;
        Disposable subscription = (Disposable) disposable;
        Logger2.verbose(tags.tag, tags.label + System.identityHashCode(single) + " onSubscribe:" + subscription);
    }
}
