/*
 * Constant log message supplier that returns the same fixed string on every invocation.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal object EmeritGattCallbackOnStop1 : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "<=onStop"
    }
}
