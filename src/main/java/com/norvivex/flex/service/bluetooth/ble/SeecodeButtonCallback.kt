/*
 * Handles a Seecode-style Bluetooth LE button: connect starts service discovery and reports the
 * link, and discovery subscribes to the button characteristic. Each notification's bit 0 then
 * becomes push-to-talk down or up on DeviceFeatures. Name matching is a substring test against one
 * fixed string, which decides which device names BleHelper hands to this class.
 */
package com.norvivex.flex.service.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import app.analytics.Logger2
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import java.util.UUID

class SeecodeButtonCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures
) : BluetoothGattCallback() {

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        ch: BluetoothGattCharacteristic
    ) {
        Logger2.debug(TAG, "onCharacteristicChanged state ${ch.properties} device $deviceName")
        super.onCharacteristicChanged(gatt, ch)
        val type = if (ch.properties and 1 != 0) {
            BluetoothGattCharacteristic.FORMAT_UINT16
        } else {
            BluetoothGattCharacteristic.FORMAT_UINT8
        }
        // Properties bit 0 selects a UINT16 read, and a value too short for that falls back to
        // UINT8. An empty value returns with the PTT state unchanged.
        val value = ch.getIntValue(type, 0) ?: ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return
        // Only bit 0 counts, so 1 or 3 press and 0 or 2 release. Every non-empty notification
        // sends one of the two.
        if (value and PTT_MASK == PTT_MASK) {
            features.onPttDown(1)
        } else {
            features.onPttUp(1)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.debug(TAG, "STATE_CONNECTED")
            gatt.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.debug(TAG, "STATE_DISCONNECTED")
            // Releases push-to-talk on disconnect so a button held when the link drops is not left
            // down.
            features.onPttUp(1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // A missing service, characteristic or descriptor makes its run or let block skip, and no
        // notifications are enabled.
        gatt.getService(UUID_SEECODE_SERVICE)?.run {
            getCharacteristic(UUID_SEECODE_BUTTON_CHARACTERISTIC)?.run {
                gatt.setCharacteristicNotification(this, true)
                getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG)?.let { descriptor ->
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                }
            }
        }
        super.onServicesDiscovered(gatt, status)
    }

    companion object {
        /**
         * A single string holding two model names. isAllowed checks whether this whole string
         * contains the given name.
         */
        private var DEVICE_NAME = "SHP-612Plus 98 or SHM-612 00bf"
        private var TAG = "BluetoothManager"
        private val UUID_SEECODE_SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")
        private val UUID_SEECODE_BUTTON_CHARACTERISTIC =
            UUID.fromString("0000ffa8-0000-1000-8000-00805f9b34fb")
        private val UUID_CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        var PTT_MASK = 1

        /**
         * Examples: "SHM-612 00bf" and "SHP-612Plus 98" both match because they are substrings,
         * but "SHM-612 00bf-2" does not, since it is longer than any part of DEVICE_NAME.
         */
        fun isAllowed(deviceName: String) = DEVICE_NAME.contains(deviceName)
    }
}
