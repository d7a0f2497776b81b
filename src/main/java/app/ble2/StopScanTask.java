/*
 * Marks the callback stopped before pausing the dispatcher and stopping the platform scan, so
 * results that arrive in the meantime are dropped by handleScan rather than processed.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;

import logging2.Logger2;

public final class StopScanTask implements Runnable {

    public final MonitorCallbackL callback;

    public StopScanTask(MonitorCallbackL callback) {
        this.callback = callback;
    }

    @Override
    @TargetApi(21)
    public void run() {
        final BluetoothLeScanner scanner = CallController.getScanner(callback);

        if (scanner == null) {
            return;
        }

        callback.stopped = true;
        callback.scanner.pauseScan();
        Logger2.log("Stopping scan");
        scanner.stopScan(callback);
        Logger2.log("On monitor stopped");
    }

}
