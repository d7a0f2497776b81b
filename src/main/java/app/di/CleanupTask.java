/*
 * Stateless RxJava Action, shared through one instance, that passes a fixed label object to
 * AutoTagLogger.verbose each time it runs.
 */
package app.di;

import app.analytics.AutoTagLogger;

import io.reactivex.functions.Action;

public final class CleanupTask implements Action {
    public static final CleanupTask INSTANCE = new CleanupTask();

    @Override public final void run() {
        AutoTagLogger.verbose(ReconnectRestEndLabel.INSTANCE);
    }
}
