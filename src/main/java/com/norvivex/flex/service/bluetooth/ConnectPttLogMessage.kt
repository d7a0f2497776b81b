/*
 * Builds a connectPtt log line only when invoked: the device's name and type, and whether
 * pttConnection can connect it.
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

private class ConnectPttLogMessage(
    private val device: BluetoothDevice,
    private val manager: BluetoothManager,
) : () -> String {
    /**
     * canConnect prints null when pttConnection is null.
     */
    override fun invoke() = "connectPtt name=${device.name} type=${device.type} canConnect=${manager.pttConnection?.isCanConnect(device)}"
}
