/*
 * Builds a write status line. The characteristic may be null, and its UUID then prints as the text
 * null.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class OnCharacteristicWriteStatus(private val characteristic: BluetoothGattCharacteristic?, private val status: Int) : () -> String {

    override fun invoke() : String {
        return "onCharacteristicWrite uuid=${characteristic?.uuid} status=$status"
    }

}
