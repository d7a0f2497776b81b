package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice
import unnamed.LogBuilder

/**
 * Logs the audio connect step that goes through the headset profile.
 */
class ConnectAudioHeadsetMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = LogBuilder.create("=connectAudio ").append(device.name)
        .append(" BluetoothProfile.HEADSET").toString()
}
