/*
 * Builds a log line naming a Bluetooth device; the name is read only at invoke time.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class AddGattDeviceNextMessage(private val bluetoothDevice: BluetoothDevice) : () -> String {
    /**
     * A null device name is appended as the text "null".
     */
    override fun invoke() = StringBuilder("addGattDevice next ")
        .append(bluetoothDevice.name).toString()
}
