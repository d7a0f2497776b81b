/*
 * Runnable whose run calls MessageCacheUpdater.update with the context captured at construction.
 */
package telemetry.crash;

import android.content.Context;

public final class CrashUploadRunnable implements Runnable {
    public final Context context;

    public CrashUploadRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MessageCacheUpdater.update(this.context);
    }
}
