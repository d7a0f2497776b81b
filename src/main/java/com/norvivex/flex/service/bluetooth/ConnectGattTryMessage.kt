/*
 * Formats a log line for a GATT connection attempt, with the device's name and its integer type
 * code.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectGattTryMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = StringBuilder("=connectGatt try device=").append(device.name)
        .append(" type=").append(device.type).toString()
}
