/*
 * Formats a log line for a connected headset proxy, with the Boolean result passed in.
 */
package com.norvivex.flex.service.bluetooth

class HeadsetProxyConnectedMessage(private val returnValue: Boolean) : () -> String {
    override fun invoke() = StringBuilder("BTProfileListener onServiceConnected headset proxy connected ")
        .append(returnValue).toString()
}
