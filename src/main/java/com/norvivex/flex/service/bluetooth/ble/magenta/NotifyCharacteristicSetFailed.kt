/*
 * Builds an error log line, tagged with the characteristic's UUID, that names
 * setCharacteristicNotification as the failing step.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class NotifyCharacteristicSetFailed(private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "<=notify characteristic=${characteristic.uuid} err: setCharacteristicNotification"
    }

}
