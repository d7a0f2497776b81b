package com.norvivex.flex.service.bluetooth.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import app.analytics.Logger2
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener

/**
 * Shared body of the Bluetooth button stand-ins (Midland, Midland dual, BluComm, Emerit): the device's
 * protocol (its advertised names, GATT service and button characteristic) is not known here, so a
 * device handed to one only connects and disconnects; it reports no button presses.
 */
open class StandInGattCallback(
    private val tag: String,
    protected val deviceName: String,
    protected val deviceConnectionCallback: IBTDeviceConnectionListener,
    protected val features: DeviceFeatures,
) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        Logger2.debug(tag, "onConnectionStateChange status=$status newState=$newState device=$deviceName")
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> deviceConnectionCallback.onBTConnected(deviceName)
            BluetoothProfile.STATE_DISCONNECTED -> deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }
}
