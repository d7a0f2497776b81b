/*
 * Formats one characteristic's UUID, properties and permissions as an indented log line, printing
 * the integer fields unchanged.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class HasServiceCharacteristicInfo(private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "----> characteristic=${characteristic.uuid} properties=${characteristic.properties} permissions=${characteristic.permissions}"
    }

}
