/*
 * Drives a PTT-Z Bluetooth LE button through its GATT callbacks. A connect starts service
 * discovery and reports the link to the listener. Discovery then subscribes to one button
 * characteristic, and each notification from it becomes a push-to-talk press or release on
 * DeviceFeatures. Notifications can only arrive after onServicesDiscovered has written the
 * notify-enable descriptor, so the order connect, discover, subscribe is required. A disconnect
 * releases push-to-talk before the listener hears about it.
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

class PTTZButtonCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures
) : BluetoothGattCallback() {

    init {
        Logger2.debug(TAG, "Gatt DEVICE_NAME=$DEVICE_NAME")
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        ch: BluetoothGattCharacteristic
    ) {
        Logger2.debug(TAG, "onCharacteristicChanged state ${ch.properties} device $deviceName")
        super.onCharacteristicChanged(gatt, ch)
        // The lowest bit of the characteristic's properties selects the width: set means a 16-bit
        // read from offset 0, clear means an 8-bit read.
        val type = if (ch.properties and 1 != 0) {
            BluetoothGattCharacteristic.FORMAT_UINT16
        } else {
            BluetoothGattCharacteristic.FORMAT_UINT8
        }
        // getIntValue returns null when the value is too short for the format. A one-byte value
        // read as UINT16 therefore falls back to UINT8, and an empty value returns without
        // changing the PTT state. For example, bytes [0x01] read as UINT16 give null, the UINT8
        // read gives 1, and that counts as a press.
        val value = ch.getIntValue(type, 0) ?: ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return
        // Only bit 0 is tested. A value of 3 means pressed and 2 means released, and every
        // notification sends either down or up.
        if (value and PTT_MASK == PTT_MASK) {
            features.onPttDown(1)
        } else {
            features.onPttUp(1)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Logger2.debug(TAG, "onConnectionStateChange $gatt, $status, $newState")
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.debug(TAG, "STATE_CONNECTED")
            // Discovery is only started here, and its result arrives later in
            // onServicesDiscovered, where the subscription happens.
            gatt.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.debug(TAG, "STATE_DISCONNECTED")
            // Releasing here keeps push-to-talk from staying held if the link drops while the
            // button is down.
            features.onPttUp(1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger2.debug(TAG, "onServicesDiscovered $gatt, $status")
        gatt.getService(UUID_PTTZ_SERVICE)?.run {
            getCharacteristic(UUID_PTTZ_BUTTON_CHARACTERISTIC)?.run {
                gatt.setCharacteristicNotification(this, true)
                // Only the client configuration descriptor gets the notify-enable value.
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
         * DEVICE_NAME, TAG and PTT_MASK are public vars. isAllowed and onCharacteristicChanged
         * read them on every call, but TAG copies DEVICE_NAME only once, when the companion is
         * first initialised.
         */
        var DEVICE_NAME = "PTT-Z"
        var TAG = DEVICE_NAME
        private val UUID_PTTZ_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        private val UUID_PTTZ_BUTTON_CHARACTERISTIC =
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        private val UUID_CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        var PTT_MASK = 1

        /**
         * True when the device name starts with "PTT-Z", e.g. "PTT-Z" or "PTT-Z2", but not "PTT".
         */
        fun isAllowed(deviceName: String) = deviceName.startsWith(DEVICE_NAME)
    }
}
