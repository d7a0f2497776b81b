/*
 * Lazy log message recording the integer parsed for the security pre-alert notify characteristic.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackParse3(val value: Int) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("UUID_CHARACTERISTIC_SECURITY_PRE_ALERT_NOTIFY value=").append(value).toString()
    }

}
