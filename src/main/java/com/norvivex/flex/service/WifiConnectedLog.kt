/*
 * Appends the captured NetworkInfo's toString to a fixed prefix on each invoke; a null info yields
 * "Inetify Wifi is connected: null".
 */
package com.norvivex.flex.service

import android.net.NetworkInfo
import kotlin.jvm.internal.Lambda

class WifiConnectedLog(
    val info: NetworkInfo?
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
        StringBuilder("Inetify Wifi is connected: ").append(info).toString()
}
