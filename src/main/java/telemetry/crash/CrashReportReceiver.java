/*
 * Broadcast receiver that, on any broadcast, enqueues the library's ErrorReporterJobIntentService
 * and then unregisters itself from LocalBroadcastManager, so it acts on the first broadcast it
 * gets there.
 */
package telemetry.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mapbox.android.telemetry.errors.ErrorReporterJobIntentService;

import logging.ErrorLog;

public final class CrashReportReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Throwable is logged and swallowed. A failed enqueue also skips the unregister, so
        // the receiver stays registered.
        try {
            // 666: the job id the library's ErrorReporterJobIntentService enqueues itself with
            JobIntentService.enqueueWork(context, ErrorReporterJobIntentService.class, 666
                    , new Intent(context, ErrorReporterJobIntentService.class));
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Throwable e) {
            ErrorLog.error("TknBroadcastReceiver", e.toString());
        }

    }
}
