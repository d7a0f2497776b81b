/*
 * Builds an error log line, keyed by characteristic UUID, stating that no configDescriptor was
 * available.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class NotifyNoConfigDescriptor(private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "<=notify characteristic=${characteristic.uuid} err: no configDescriptor"
    }

}
