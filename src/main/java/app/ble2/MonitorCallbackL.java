/*
 * Receives scan results from the API 21 ScanCallback methods and from the older LeScanCallback
 * method, and funnels advertisements through handleScan. handleScan either forwards them to the
 * EventDispatcher2 or, once the stopped flag is set, stops the platform scan again. Failures
 * become ScanError reports to the dispatcher's listeners. register, unregister and close delegate
 * to the dispatcher, and StartScanTask and StopScanTask clear and set the stopped flag.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import app.callback2.StateListener;
import error.ScanError;
import logging2.Logger2;

@TargetApi(21)
public abstract class MonitorCallbackL extends ScanCallback implements ScanMonitor {

    public static final String TAG = MonitorCallbackL.class.getSimpleName();

    /**
     * True from StopScanTask until the next StartScanTask; while it is set, incoming results are
     * not processed.
     */
    public boolean stopped = false;

    public final EventDispatcher2 scanner;

    public MonitorCallbackL(EventDispatcher2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        // Only all-matches callbacks are handled; first-match and match-lost callbacks are
        // ignored, as are results that carry no scan record.
        switch (callbackType) {
            case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                final ScanRecord record = result.getScanRecord();
                if (record == null) {
                    return;
                }

                handleScan(result.getDevice(), result.getRssi(), record.getBytes());
                break;

            default:
                break;
        }
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        Logger2.log(TAG + " Batch results arrived: " + results);

        if (results == null) {
            Logger2.log(TAG + " Batch results null, returning");
            return;
        }

        Logger2.log(TAG + " Batch results size: " + results.size());

        for (ScanResult result : results) {
            ScanRecord sr = result.getScanRecord();
            if (sr != null) {
                handleScan(result.getDevice(), result.getRssi(), sr.getBytes());
            }
        }
    }

    @Override
    public final void onScanFailed(int errCode) {
        final String message;
        // The four platform failure codes get fixed messages, and the adapter's off state is also
        // accepted as a code; any other value is reported with its number.
        switch (errCode) {
            case SCAN_FAILED_ALREADY_STARTED:
                message = "Scan failed - application already started";
                break;
            case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                message = "Scan failed - application registration failed";
                break;
            case SCAN_FAILED_FEATURE_UNSUPPORTED:
                message = "Scan failed - feature unsupported";
                break;
            case SCAN_FAILED_INTERNAL_ERROR:
                message = "Scan failed - internal error";
                break;
            case BluetoothAdapter.STATE_OFF:
                message = "Scan failed - bluetooth adapter is disabled";
                break;
            default:
                message = "Scan failed - error code = " + errCode;
                break;
        }
        scanner.reportError(new ScanError(message));
    }

    @Override
    public final void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        handleScan(device, rssi, scanRecord);
    }

    public final void handleScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

        // A result can still arrive after StopScanTask ran, so the scan is stopped again here and
        // the result is dropped. Any exception from that call is printed and not rethrown. The
        // local scanner shadows the dispatcher field.
        if (stopped) {
            try {
                final BluetoothLeScanner scanner = CallController.getScanner(MonitorCallbackL.this);
                if (scanner != null) {
                    scanner.stopScan(MonitorCallbackL.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Logger2.log(TAG + " Scan not stopped yet, processing received bytes");
        scanner.onLeScan(device, rssi, scanRecord);
    }

    @Override
    public final void close() {
        Logger2.log("Closing MonitorCallbackL");
        scanner.close();
    }

    @Override
    public final void register(StateListener monitor) {
        scanner.register(monitor);
    }

    @Override
    public final void unregister(StateListener monitor) {
        scanner.unregister(monitor);
    }

}
