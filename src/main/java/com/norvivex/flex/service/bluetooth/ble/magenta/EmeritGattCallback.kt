package com.norvivex.flex.service.bluetooth.ble.magenta

import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import com.norvivex.flex.service.bluetooth.ble.StandInGattCallback

/**
 * Stand-in for the Emerit Bluetooth button callback (body in [StandInGattCallback]): [isAllowed] matches no name.
 */
class EmeritGattCallback(
    deviceName: String,
    deviceConnectionCallback: IBTDeviceConnectionListener,
    features: DeviceFeatures,
) : StandInGattCallback(TAG, deviceName, deviceConnectionCallback, features) {
    companion object {
        const val TAG = "Emerit"

        /**
         * No device name of this type is known here, so none matches.
         */
        fun isAllowed(deviceName: String) = false

        /**
         * Runs [function] with [value] (MultiFunctionAdapter code 2 hands them over here).
         */
        fun dispatchValue(function: Function1<Any?, Any?>, value: Any?) {
            function(value)
        }
    }
}
