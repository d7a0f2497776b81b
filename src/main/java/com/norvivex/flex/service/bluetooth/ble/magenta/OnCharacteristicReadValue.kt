/*
 * Builds a read log line with the UUID, the raw status code and the value bytes, which
 * IntentUtils.bytesToDebugString renders at invoke time.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import app.util.IntentUtils

class OnCharacteristicReadValue(private val characteristic: BluetoothGattCharacteristic, private val status: Int, private val value: ByteArray) : () -> String {

    override fun invoke() : String {
        return "onCharacteristicRead uuid=${characteristic.uuid} status=$status value=${IntentUtils.bytesToDebugString(value)}"
    }

}
