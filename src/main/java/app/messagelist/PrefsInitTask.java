/*
 * A singleton Rx Action whose run logs the ThumbnailSuccessLog instance at debug level through
 * AutoTagLogger.
 */
package app.messagelist;

import app.analytics.AutoTagLogger;
import io.reactivex.functions.Action;


public final class PrefsInitTask implements Action {
    public static final PrefsInitTask INSTANCE = new PrefsInitTask();

    @Override
    public final void run() {
        AutoTagLogger.debug(ThumbnailSuccessLog.INSTANCE);
    }
}
