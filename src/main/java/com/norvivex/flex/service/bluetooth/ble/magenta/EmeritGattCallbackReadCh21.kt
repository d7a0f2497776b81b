/*
 * Lazy log message for a read whose UUID had no matching characteristic.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackReadCh21(val uuid: String) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("<= read uuid=").append(uuid).append(" not found").toString()
    }

}
