/*
 * Builds a log line recording that indicate mode is being set on the characteristic with this
 * UUID.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class NotifySetIndicate(private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "=notify characteristic=${characteristic.uuid} set INDICATE"
    }

}
