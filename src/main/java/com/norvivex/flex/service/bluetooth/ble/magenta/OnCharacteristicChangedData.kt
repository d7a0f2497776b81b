/*
 * Builds a changed-value log line with the UUID, the integer properties and the payload. The
 * payload is rendered by IntentUtils.bytesToDebugString only when the line is invoked.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import app.util.IntentUtils

class OnCharacteristicChangedData(private val characteristic: BluetoothGattCharacteristic, private val data: ByteArray) : () -> String {

    override fun invoke() : String {
        return "onCharacteristicChanged id=${characteristic.uuid} properties=${characteristic.properties} data=${IntentUtils.bytesToDebugString(data)}"
    }

}
