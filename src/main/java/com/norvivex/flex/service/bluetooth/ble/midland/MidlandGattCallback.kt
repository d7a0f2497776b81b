package com.norvivex.flex.service.bluetooth.ble.midland

import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import com.norvivex.flex.service.bluetooth.ble.StandInGattCallback

/**
 * Stand-in for the Midland Bluetooth button callback (body in [StandInGattCallback]): [isAllowed] matches no name.
 */
class MidlandGattCallback(
    deviceName: String,
    deviceConnectionCallback: IBTDeviceConnectionListener,
    features: DeviceFeatures,
) : StandInGattCallback(TAG, deviceName, deviceConnectionCallback, features) {
    companion object {
        const val TAG = "Midland"

        /**
         * No device name of this type is known here, so none matches.
         */
        fun isAllowed(deviceName: String) = false

        /**
         * Runs [function] with [value] (FunctionAdapter0 kind 1 hands them over here).
         */
        fun invokeCallback(function: Function1<Any?, Any?>, value: Any?) {
            function(value)
        }
    }
}
