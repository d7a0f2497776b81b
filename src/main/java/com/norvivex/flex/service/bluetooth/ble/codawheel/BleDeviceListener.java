/*
 * Callbacks through which BleButton reports raw press and release edges and recognised gestures,
 * each tagged with the device that produced it.
 */
package com.norvivex.flex.service.bluetooth.ble.codawheel;

import android.bluetooth.BluetoothDevice;

interface BleDeviceListener
{
    void onButtonPressed(BluetoothDevice bluetoothDevice);
    void onButtonReleased(BluetoothDevice bluetoothDevice);
    void onButtonClicked(BluetoothDevice bluetoothDevice);
    void onButtonDoubleClicked(BluetoothDevice bluetoothDevice);
    void onButtonTripleClicked(BluetoothDevice bluetoothDevice);
    void onButtonLongPressed(BluetoothDevice bluetoothDevice);
    void onButtonLongReleased(BluetoothDevice bluetoothDevice);
}
