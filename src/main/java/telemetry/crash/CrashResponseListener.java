/*
 * Lets a waiting thread learn the outcome of a telemetry upload. Either callback counts down the
 * shared latch and removes this listener from the store's telemetry client, so each instance
 * handles one reply. Only an HTTP response writes success; a transport failure leaves it at the
 * value the caller set.
 */
package telemetry.crash;

import android.util.Log;

import com.mapbox.android.telemetry.TelemetryListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashResponseListener implements TelemetryListener {
    public final CrashReportStore reporter;
    public final AtomicBoolean success;
    public final CountDownLatch latch;

    public CrashResponseListener(CrashReportStore reporter, AtomicBoolean success, CountDownLatch latch) {
        this.reporter = reporter;
        this.success = success;
        this.latch = latch;
    }

    @Override
    public void onHttpFailure(String message) {
        Log.d("CrashReporterClient", "Response: " + message);
        this.latch.countDown();
        this.reporter.telemetryClient.removeTelemetryListener(this);
    }

    @Override
    public void onHttpResponse(boolean successful, int code) {
        Log.d("CrashReporterClient", "Response: " + code);
        this.success.set(successful);
        this.latch.countDown();
        reporter.telemetryClient.removeTelemetryListener(this);
    }
}
