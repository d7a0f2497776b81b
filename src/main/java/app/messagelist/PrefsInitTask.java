package app.messagelist;

import app.analytics.AutoTagLogger;

import gq.a_2;

/**
 * Shared task that only writes one debug log entry.
 */
public final class PrefsInitTask implements a_2 {
    public static final PrefsInitTask INSTANCE = new PrefsInitTask();

    @Override
    public final void run() {
        AutoTagLogger.debug(ThumbnailSuccessLog.instance);
    }
}
