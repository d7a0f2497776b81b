/*
 * Lazy log message for the combined inactivity-and-tilt flag, also showing callback.accelData as
 * it stands at invocation time.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse11(
    val isOn: Boolean,
    val callback: EmeritGattCallback
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("COMBINE_INACTIVITY_AND_TILT value=")
            .append(isOn)
            .append(" accelData=")
            .append(callback.accelData)
            .toString()
    }

}
