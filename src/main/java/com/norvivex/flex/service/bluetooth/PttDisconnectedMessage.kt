/*
 * Formats a log line reporting that a PTT device disconnected, by name.
 */
package com.norvivex.flex.service.bluetooth

class PttDisconnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTDisconnected PTT ")
        append(deviceName)
    }
}
