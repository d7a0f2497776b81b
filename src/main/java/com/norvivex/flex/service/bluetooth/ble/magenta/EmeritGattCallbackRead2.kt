/*
 * Lazy log message for a read on the given UUID that the caller found it could not perform.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackRead2(val uuid: String) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("<=read uuid=").append(uuid).append(" cannot read").toString()
    }

}
