package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda
import unnamed.LogBuilder

/**
 * Log message supplier for a read that is refused.
 */
internal class EmeritGattCallbackRead2(val uuid: String) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return LogBuilder.start("<=read uuid=").append(uuid).append(" cannot read").toString()
    }

}
