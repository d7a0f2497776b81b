/*
 * Formats a GATT connection failure with the exception and device; a null device, or a null name,
 * appears as "null".
 */
package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothDevice

class ConnectGattErrorMessage(
    private val e: Exception, private val device: BluetoothDevice?
) : () -> String {
    override fun invoke() = StringBuilder("connectGatt error=").append(e)
        .append(" device=").append(device?.name).toString()
}
