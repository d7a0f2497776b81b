/*
 * Formats a log line reporting that a GATT device disconnected, by name.
 */
package com.norvivex.flex.service.bluetooth

class GattDisconnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTDisconnected Gatt ")
        append(deviceName)
    }
}
