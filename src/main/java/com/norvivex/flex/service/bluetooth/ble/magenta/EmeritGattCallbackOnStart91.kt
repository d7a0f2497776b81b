/*
 * Lazy log message reporting the SOS short-press flag, where a null pressed value is written as
 * "null".
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackOnStart91(val pressed: Boolean?) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("onStart btnSosShortPress ").append(pressed).toString()
    }

}
