/*
 * Formats a log line for a headset proxy call on the named device, appending the Boolean result it
 * returned.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class HeadsetProxyMessage(
    private val device: BluetoothDevice, private val returnValue: Boolean
) : () -> String {
    override fun invoke() = StringBuilder("BTProfileListener onServiceConnected headset proxy ")
        .append(device.name).append(" disconnectMethod ").append(returnValue).toString()
}
