package com.norvivex.flex.service.bluetooth.ble.midland

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import app.analytics.Logger2
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener

/**
 * Stand-in for the Midland dual PTT Bluetooth button callback: the device's protocol (its advertised names,
 * GATT service and button characteristic) is not known here, so [isAllowed] matches no name and
 * a device handed to it only connects and disconnects; it reports no button presses.
 */
class MidlandPttDualGattCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures,
) : BluetoothGattCallback() {
    companion object {
        const val TAG = "MidlandPttDual"

        /**
         * No device name of this type is known here, so none matches.
         */
        fun isAllowed(deviceName: String) = false
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        Logger2.debug(TAG, "onConnectionStateChange status=$status newState=$newState device=$deviceName")
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> deviceConnectionCallback.onBTConnected(deviceName)
            BluetoothProfile.STATE_DISCONNECTED -> deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }
}
