/*
 * Lazy log message for a read request, recording the UUID, the characteristic's raw properties bit
 * mask as a decimal integer and whether it was judged readable.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackRead1(
    val uuid: String,
    val ch: BluetoothGattCharacteristic,
    val isReadable: Boolean
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("=>read uuid=").append(uuid).append(" properties=")
            .append(ch.properties)
            .append(" isReadable=")
            .append(isReadable)
            .toString()
    }
}
