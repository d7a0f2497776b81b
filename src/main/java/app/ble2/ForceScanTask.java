/*
 * Cycles a Bluetooth LE scan off and on in a loop: stop, sleep passivePeriod milliseconds, start
 * with the given filters and settings, then sleep activePeriod milliseconds. It repeats until its
 * thread is interrupted and stops the scan on the way out. Nothing happens when CallController
 * returns no scanner.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logging2.Logger2;

public final class ForceScanTask implements Runnable {

    public final MonitorCallbackL callback;
    public final long passivePeriod;
    public final List<ScanFilter> filters;
    public final ScanSettings settings;
    public final long activePeriod;

    public ForceScanTask(MonitorCallbackL callback, long passivePeriod, List<ScanFilter> filters,
            ScanSettings settings, long activePeriod) {
        this.callback = callback;
        this.passivePeriod = passivePeriod;
        this.filters = filters;
        this.settings = settings;
        this.activePeriod = activePeriod;
    }

    @Override
    @TargetApi(21)
    public void run() {

        final BluetoothLeScanner scanner = CallController.getScanner(callback);

        if (scanner == null) {
            return;
        }

        try {
            // Each pass starts by stopping, so the cycle opens with a passive pause even if a scan
            // was already running.
            while (!Thread.currentThread().isInterrupted()) {
                Logger2.log("Stopping Scan (force)");
                scanner.stopScan(callback);
                Logger2.log(String.format("Sleep during passive period: %s", passivePeriod));
                TimeUnit.MILLISECONDS.sleep(passivePeriod);
                Logger2.log("Starting scan (force)");
                scanner.startScan(filters, settings, callback);
                Logger2.log(String.format("Sleep during active period: %s", activePeriod));
                TimeUnit.MILLISECONDS.sleep(activePeriod);
            }
            scanner.stopScan(callback);
            Logger2.log("Force scan finished");
        } catch (InterruptedException e) {
            scanner.stopScan(callback);
            Logger2.log("Force scan interrupted");
        }
    }
}
