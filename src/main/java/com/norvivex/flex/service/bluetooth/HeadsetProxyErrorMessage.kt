/*
 * Formats a log line for a headset proxy call on the named device that threw, appending the
 * exception's string form.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class HeadsetProxyErrorMessage(
    private val device: BluetoothDevice, private val ex: Exception
) : () -> String {
    override fun invoke() = StringBuilder("BTProfileListener onServiceConnected headset proxy ")
        .append(device.name).append(" disconnectMethod error=").append(ex).toString()
}
