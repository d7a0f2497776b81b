/*
 * Formats a log line saying a GATT connection to the named device was skipped as a duplicate in
 * favour of classic mode.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectGattDuplicateMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = StringBuilder("=connectGatt BLE device=").append(device.name)
        .append(" avoid duplicate aina connection, will be connected in CLASSIC mode").toString()
}
