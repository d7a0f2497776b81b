/*
 * Builds an error log line, keyed by characteristic UUID, stating that neither notify nor indicate
 * is available.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic

class NotifyNoNotifyOrIndicate(private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "<=notify characteristic=${characteristic.uuid} err: no notify/indicate"
    }

}
