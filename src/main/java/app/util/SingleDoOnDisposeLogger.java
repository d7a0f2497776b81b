/*
 * Action given to SingleDoOnDispose by LogTags.composeSingle; it logs the tag, the label and the
 * Single's identity hash, and unlike the Observable loggers it leaves out the Looper.
 */
package app.util;

import app.analytics.Logger2;
import io.reactivex.Single;
import io.reactivex.functions.Action;

public final class SingleDoOnDisposeLogger implements Action {
    public final ObservableLogger.LogTags info;
    public final Single source;

    public SingleDoOnDisposeLogger(ObservableLogger.LogTags info, Single source) {
        this.info = info;
        this.source = source;
    }

    @Override
    public final void run() {
        Logger2.verbose(info.tag, info.label + System.identityHashCode(source) + " doOnDispose:");
    }
}
