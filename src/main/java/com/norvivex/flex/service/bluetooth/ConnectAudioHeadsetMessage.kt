/*
 * Formats a log line naming the device that audio connects to, tagged with the headset profile.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectAudioHeadsetMessage(
    private val device: BluetoothDevice
) : () -> String {
    override fun invoke() = StringBuilder("=connectAudio ").append(device.name)
        .append(" BluetoothProfile.HEADSET").toString()
}
