/*
 * Lazy log message for a write request, listing the UUID, the characteristic's properties bit
 * mask, the writeable flag and its writeType integer, with both integers read when invoked.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackWrite1(
    val uuid: String,
    val ch: BluetoothGattCharacteristic,
    val isWriteable: Boolean
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("=>write uuid=").append(uuid).append(" properties=")
            .append(ch.properties)
            .append(" isWriteable = ")
            .append(isWriteable)
            .append(" writeType=")
            .append(ch.writeType)
            .toString()
    }
}
