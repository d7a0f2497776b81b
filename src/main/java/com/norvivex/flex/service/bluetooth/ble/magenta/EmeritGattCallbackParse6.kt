/*
 * Lazy log message for the long-press LED flag, with a fixed suffix marking the value as not
 * handled.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse6(val value: Boolean) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("SOS_LONG_PRESS_LED_ENABLED value=").append(value).append(" not handled").toString()
    }

}
