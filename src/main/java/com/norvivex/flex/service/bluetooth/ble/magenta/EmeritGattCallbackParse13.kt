/*
 * Lazy log message for a tilt rotation integer, paired with the callback's accelData read at the
 * moment of invocation.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse13(
    val value: Int,
    val callback: EmeritGattCallback
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("TILT_ROTATION value=")
            .append(value)
            .append(" accelData=")
            .append(callback.accelData)
            .toString()
    }
}
