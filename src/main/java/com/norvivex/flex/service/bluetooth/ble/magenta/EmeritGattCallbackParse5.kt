/*
 * Lazy log message recording the parsed SOS short-press boolean as "true" or "false".
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse5(val value: Boolean) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("SOS_SHORT_PRESS value=").append(value).toString()
    }

}
