/*
 * Formats a log line naming the device that audio connects to, read at invoke time.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectAudioMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = StringBuilder("=>connectAudio ").append(device.name).toString()
}
