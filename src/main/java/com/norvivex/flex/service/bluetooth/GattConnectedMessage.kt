/*
 * Formats a log line reporting that a GATT device connected, by name.
 */
package com.norvivex.flex.service.bluetooth

class GattConnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTConnected Gatt ")
        append(deviceName)
    }
}
