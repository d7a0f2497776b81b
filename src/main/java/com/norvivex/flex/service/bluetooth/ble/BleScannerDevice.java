/*
 * Runs a Bluetooth LE scan for a device whose name matches a given bonded device and reports
 * matches to a listener. A lazily created singleton holds the adapter, scanner and listener.
 * scanLe builds a fresh callback and hands off to processBtScan, which starts the scan and arms a
 * 15-second stop timer on the main looper. The isScanning flag and the current callback field are
 * shared by the timer, the callback and later calls to scanLe.
 */
package com.norvivex.flex.service.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

public class BleScannerDevice {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BleScannerDevice mInstance;
    private BluetoothLeScanner mLeScanner;
    private OnBleDevicesListener mOnBleDevicesListener;
    private BluetoothAdapter mBluetoothAdapter;
    private final String TAG = "BleScannerDevice";
    private ScanCallback mScanCallback = null;
    private boolean isScanning = false;

    private BleScannerDevice(OnBleDevicesListener onBtDevicesListener,
                             BluetoothAdapter bluetoothAdapter) {
        mOnBleDevicesListener = onBtDevicesListener;
        mBluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Only the arguments of the first call are kept; later calls return the existing instance and
     * ignore theirs.
     */
    public static BleScannerDevice getInstance(OnBleDevicesListener onBtDevicesListener,
                                               BluetoothAdapter bluetoothAdapter) {
        if (mInstance == null) {
            synchronized (BleScannerDevice.class) {
                if (mInstance == null) {
                    mInstance = new BleScannerDevice(onBtDevicesListener, bluetoothAdapter);
                }
            }
        }
        return mInstance;
    }

    @RequiresApi
    private void processBtScan() {
        if (mLeScanner == null) {
            // Fetched once and reused for every later scan.
            mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Stop timer is posted before scanning starts and is not cancelled when a match ends the
        // scan early, so it may still run later; it does nothing once a newer scan has started.
        final ScanCallback scanCallback = mScanCallback;
        handler.postDelayed(() -> {
            if (scanCallback != mScanCallback) {
                return;
            }
            // Stop scanning after 15 seconds.
            if (isScanning && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mLeScanner != null) {
                mLeScanner.stopScan(scanCallback);
            }
            // Cleared even when the adapter is off, so a later scanLe does not try to stop a scan
            // that is no longer running.
            isScanning = false;
        }, 15000);

        // start scan
        isScanning = true;
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mLeScanner.startScan(mScanCallback);
        }
    }

    @RequiresApi
    public void scanLe(BluetoothDevice boundedDevice) {
        // Each call replaces the callback; a scan still running under the old callback is
        // stopped first.
        if (isScanning && mScanCallback != null && mLeScanner != null
                && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mLeScanner.stopScan(mScanCallback);
        }
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // TextUtils.equals treats two null names as equal, so an unnamed result matches
                // when the bonded device has no name either.
                if (TextUtils.equals(result.getDevice().getName(), boundedDevice.getName())) {
                    isScanning = false;
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        // Passing this stops the scan this callback belongs to, even if
                        // mScanCallback has since been replaced.
                        mLeScanner.stopScan(this);
                    }
                    mOnBleDevicesListener.onDeviceFounded(result.getDevice());
                }
            }
        };
        processBtScan();
    }

    /**
     * Receives each LE scan result whose name matched the bonded device.
     */
    public interface OnBleDevicesListener {
        void onDeviceFounded(BluetoothDevice device);
    }
}
