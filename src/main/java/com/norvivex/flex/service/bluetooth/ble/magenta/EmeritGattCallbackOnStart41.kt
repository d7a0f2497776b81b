/*
 * Lazy log message supplier: the text is built only when invoked, and a null isAlive prints as
 * "null".
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import kotlin.jvm.internal.Lambda

internal class EmeritGattCallbackOnStart41(val isAlive: Boolean?) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilder("onStart securityKeepAliveCheck isAlive=").append(isAlive).toString()
    }

}
