package com.norvivex.flex.service.bluetooth.ble.magenta

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import app.analytics.Logger2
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

    /** The connection state this callback last saw; the connection log shows it as the previous state. */
    val btState = BtState()

    /** The button's accelerometer settings (tilt and inactivity) as last read; none is read without the protocol. */
    var accelData: String? = null

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Logger2.debug(TAG, OnConnectionStateChangeStatus(status, newState, this)())
        super.onConnectionStateChange(gatt, status, newState)
        btState.state = newState
    }

    /** A Bluetooth profile connection state; [stateName] names it for the log. */
    class BtState {
        @Volatile
        var state: Int = BluetoothProfile.STATE_DISCONNECTED

        fun stateName(): String = when (state) {
            BluetoothProfile.STATE_CONNECTING -> "CONNECTING"
            BluetoothProfile.STATE_CONNECTED -> "CONNECTED"
            BluetoothProfile.STATE_DISCONNECTING -> "DISCONNECTING"
            else -> "DISCONNECTED"
        }
    }

    /** The GATT commands waiting to run one after another; with the protocol unknown nothing is queued. */
    class CommandQueue {
        val queue: ArrayDeque<Command> = ArrayDeque()

        /** One GATT operation on a characteristic. */
        class Command(val method: Method, val uuid: java.util.UUID) {
            override fun toString(): String = "$method $uuid"
        }

        /** What a command does with its characteristic. */
        enum class Method { READ, WRITE, NOTIFY }
    }

    companion object {
        const val TAG = "Emerit"

        /** What the button's emergency flags (pre-alarm, own emergency, incoming emergency) make it show. */
        enum class AlertType { NONE, PRE_ALARM, EMERGENCY, INCOMING_EMERGENCY }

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
