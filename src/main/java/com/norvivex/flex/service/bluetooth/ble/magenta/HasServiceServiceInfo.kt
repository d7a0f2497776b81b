/*
 * Formats one GATT service's UUID and integer type as a dash-prefixed log line.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattService

class HasServiceServiceInfo(private val service: BluetoothGattService) : () -> String {

    override fun invoke() : String {
        return "- service=${service.uuid} type=${service.type}"
    }

}
