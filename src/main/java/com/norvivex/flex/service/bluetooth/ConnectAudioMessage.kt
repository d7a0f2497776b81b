package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice
import unnamed.LogBuilder

/**
 * Logs the device name when an audio connect starts.
 */
class ConnectAudioMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = LogBuilder.create("=>connectAudio ").append(device.name).toString()
}
