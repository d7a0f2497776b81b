package com.norvivex.flex.service.bluetooth.ble.blucomm

import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import com.norvivex.flex.service.bluetooth.ble.StandInGattCallback

/**
 * Stand-in for the BluComm Bluetooth button callback (body in [StandInGattCallback]): [isAllowed] matches no name.
 */
class BluCommCallback(
    deviceName: String,
    deviceConnectionCallback: IBTDeviceConnectionListener,
    features: DeviceFeatures,
) : StandInGattCallback(TAG, deviceName, deviceConnectionCallback, features) {
    companion object {
        const val TAG = "BluComm"

        /**
         * No device name of this type is known here, so none matches.
         */
        fun isAllowed(deviceName: String) = false
    }
}
