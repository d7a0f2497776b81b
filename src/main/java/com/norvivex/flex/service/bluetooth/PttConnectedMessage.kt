/*
 * Formats a log line reporting that a PTT device connected, by name.
 */
package com.norvivex.flex.service.bluetooth

class PttConnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTConnected PTT ")
        append(deviceName)
    }
}
