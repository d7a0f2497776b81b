/*
 * Carries one advertisement from EventDispatcher2.onLeScan to the handler. Running it passes the
 * device, RSSI and raw bytes to the owner's ScannerComposite on the running thread.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;

public final class ScanTask implements Runnable {

    public final EventDispatcher2 owner;

    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] bytes;

    public ScanTask(EventDispatcher2 owner, BluetoothDevice device, int rssi, byte[] bytes) {
        this.owner = owner;
        this.device = device;
        this.rssi = rssi;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        owner.scanners.forwardScan(device, rssi, bytes);
    }
}
