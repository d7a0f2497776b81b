/*
 * Combines listener registration, closing and the legacy LeScanCallback into one scan-source type.
 * REGISTRY is a shared instance that only stores listeners by identity hash. It ignores scans, and
 * closing it clears the stored listeners.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.Closeable;
import java.util.concurrent.ConcurrentHashMap;

import app.callback2.StateListener;

@TargetApi(18)
public interface ScanMonitor extends MonitorSink, Closeable, BluetoothAdapter.LeScanCallback {

    ScanMonitor.MonitorRegistry REGISTRY = new ScanMonitor.MonitorRegistry();

    final class MonitorRegistry implements ScanMonitor {

        public final ConcurrentHashMap<Integer, StateListener> monitors
                = new ConcurrentHashMap<Integer, StateListener>();

        @Override
        public final void onLeScan(BluetoothDevice dev, int rssi, byte[] scanRecord) {
            //no need to do anything
        }

        @Override
        public final void register(StateListener listener) {
            final int code = System.identityHashCode(listener);
            monitors.put(code, listener);
        }

        @Override
        public final void unregister(StateListener listener) {
            final int code = System.identityHashCode(listener);
            // The two-argument remove deletes the entry only while it still maps to this same
            // listener.
            monitors.remove(code, listener);
        }

        @Override
        public final void close() {
            monitors.clear();
        }
    }

}
