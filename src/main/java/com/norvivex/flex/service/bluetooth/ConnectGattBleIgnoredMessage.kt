/*
 * Formats a log line saying a BLE GATT connection to the named device was skipped in favour of
 * classic mode.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectGattBleIgnoredMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = StringBuilder("=connectGatt BLE device=").append(device.name)
        .append(" ignored, will be connected in CLASSIC mode").toString()
}
