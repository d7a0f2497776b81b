/*
 * Lazy log message for a characteristic the parser treats as unknown, showing its UUID and the
 * queued method, where a null fromMethod prints as "null".
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGattCharacteristic
import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse14(
    val ch: BluetoothGattCharacteristic,
    val fromMethod: EmeritGattCallback.CommandQueue.Method?
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("<= parse unknown ").append(ch.uuid).append(
            " fromMethod="
        ).append(fromMethod).toString()
    }
}
