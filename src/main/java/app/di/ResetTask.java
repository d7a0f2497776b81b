/*
 * Shared, stateless RxJava Action that passes a fixed label object to AutoTagLogger.verbose each
 * time it runs.
 */
package app.di;

import app.analytics.AutoTagLogger;

import io.reactivex.functions.Action;

public final class ResetTask implements Action {
    public static final ResetTask INSTANCE = new ResetTask();

    @Override public final void run() {
        AutoTagLogger.verbose(DisconnectEndLog.INSTANCE);
    }
}
