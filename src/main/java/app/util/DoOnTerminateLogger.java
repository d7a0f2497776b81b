/*
 * Action used as the doOnTerminate hook of LogTags.apply; it logs the same identifying text as
 * DoOnDisposeLogger, ending with " doOnTerminate:".
 */
package app.util;

import android.os.Looper;

import app.analytics.Logger2;
import io.reactivex.Observable;
import io.reactivex.functions.Action;

public final class DoOnTerminateLogger implements Action {
    public final ObservableLogger.LogTags info;
    public final Observable source;

    public DoOnTerminateLogger(ObservableLogger.LogTags info, Observable source) {
        this.info = info;
        this.source = source;
    }

    @Override
    public final void run() {
        Logger2.verbose(info.tag, info.label + System.identityHashCode(source) + Looper.myLooper() + " doOnTerminate:");
    }
}
