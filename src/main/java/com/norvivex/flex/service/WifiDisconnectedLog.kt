/*
 * Appends the captured NetworkInfo's toString to a fixed prefix on each invoke; a null info gives
 * "Inetify Wifi is disconnected: null".
 */
package com.norvivex.flex.service

import android.net.NetworkInfo
import kotlin.jvm.internal.Lambda

class WifiDisconnectedLog(
    val info: NetworkInfo?
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
        StringBuilder("Inetify Wifi is disconnected: ").append(info).toString()
}
