/*
 * Formats a log line reporting that an audio device connected, by name.
 */
package com.norvivex.flex.service.bluetooth

class AudioConnectedMessage(private val deviceName: String) : () -> String {
    override fun invoke() = buildString {
        append("onBTConnected audio ")
        append(deviceName)
    }
}
