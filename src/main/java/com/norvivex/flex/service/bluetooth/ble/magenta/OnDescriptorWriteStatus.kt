/*
 * Builds a descriptor write status line. If the descriptor or its characteristic is null, the UUID
 * prints as null.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattDescriptor

class OnDescriptorWriteStatus(private val descriptor: BluetoothGattDescriptor?, private val status: Int) : () -> String {

    override fun invoke() : String {
        return "onDescriptorWrite uuid=${descriptor?.characteristic?.uuid} status=$status"
    }

}
