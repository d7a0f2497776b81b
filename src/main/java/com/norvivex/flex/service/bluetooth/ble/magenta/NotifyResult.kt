/*
 * Builds a notify result line. The shared BooleanRef is read when the line is invoked, so it shows
 * the value at that moment, not at construction.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Ref

class NotifyResult(private val result: Ref.BooleanRef, private val characteristic: BluetoothGattCharacteristic) : () -> String {

    override fun invoke() : String {
        return "<=notify result=${result.element} characteristic=${characteristic.uuid}"
    }

}
