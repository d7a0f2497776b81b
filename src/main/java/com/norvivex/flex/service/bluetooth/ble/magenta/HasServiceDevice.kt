/*
 * Builds a log line naming the device behind the given GATT connection.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGatt

class HasServiceDevice(private val gatt: BluetoothGatt) : () -> String {

    override fun invoke() : String {
        return "hasService device=${gatt.device.name}"
    }

}
