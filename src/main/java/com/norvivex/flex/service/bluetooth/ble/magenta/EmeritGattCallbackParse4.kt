/*
 * Lazy log message for the keep-alive check value, adding which queued method triggered it, or
 * "null" when there was none.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse4(
    val value: Boolean,
    val fromMethod: EmeritGattCallback.CommandQueue.Method?
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("UUID_CHARACTERISTIC_SECURITY_KEEP_ALIVE_CHECK value=").append(value).append(" fromMethod=").append(fromMethod).toString()
    }

}
