package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice
import unnamed.LogBuilder

/**
 * Logs that a BLE connect is skipped to avoid a second connection to the same device.
 */
class ConnectGattDuplicateMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = LogBuilder.create("=connectGatt BLE device=").append(device.name)
        .append(" avoid duplicate aina connection, will be connected in CLASSIC mode").toString()
}
