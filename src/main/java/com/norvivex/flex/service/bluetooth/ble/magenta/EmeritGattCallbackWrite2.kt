/*
 * Lazy log message for a rejected write value; the value may be of any type and appears through
 * its toString, or as "null".
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackWrite2(val uuid: String, val value: Any?) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("<= write uuid=").append(uuid).append(" err: invalid value=").append(value).toString()
    }

}
