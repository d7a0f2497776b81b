/*
 * Starts the platform scan for a MonitorCallbackL and then clears its stopped flag, so handleScan
 * forwards results again. It then tells the dispatcher to resume, which notifies listeners and
 * schedules ticks. With no scanner from CallController, nothing changes.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import logging2.Logger2;

public final class StartScanTask implements Runnable {

    public final MonitorCallbackL callback;
    public final List<ScanFilter> filters;
    public final ScanSettings settings;

    public StartScanTask(MonitorCallbackL callback, List<ScanFilter> filters, ScanSettings settings) {
        this.callback = callback;
        this.filters = filters;
        this.settings = settings;
    }

    @Override
    @TargetApi(21)
    public void run() {
        final BluetoothLeScanner scanner = CallController.getScanner(callback);
        if (scanner == null) {
            return;
        }

        Logger2.log("Start Scan");
        scanner.startScan(filters, settings, callback);
        Logger2.log("On Monitor started");
        callback.stopped = false;
        callback.scanner.resumeScan();
    }

}
