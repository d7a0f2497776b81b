/*
 * Builds an isGattDevice log line with the device's name, read only when invoked.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

private class IsGattDeviceMessage(private val device: BluetoothDevice) : () -> String {
    override fun invoke() = "isGattDevice name=${device.name}"
}
