/*
 * Formats a log line reporting that an audio device disconnected, by name.
 */
package com.norvivex.flex.service.bluetooth

class AudioDisconnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTDisconnected audio ")
        append(deviceName)
    }
}
