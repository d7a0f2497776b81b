/*
 * Turns notifications from a 3M Peltor headset's button characteristic into push-to-talk,
 * emergency and channel actions on DeviceFeatures. The connection and discovery flow matches the
 * other button callbacks: connect starts discovery, and discovery subscribes to the custom
 * characteristic by writing the notify-enable descriptor. Each notification value is a bit field,
 * and onCharacteristicChanged walks it from the lowest bit up. A disconnect releases push-to-talk
 * before the listener is told.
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

class PeltorButtonCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures,
) : BluetoothGattCallback() {
    companion object {
        const val TAG = "3M Peltor"
        /**
         * Names are matched by prefix, so "WS ALERT XP" is accepted but "3M WS ALERT" is not.
         */
        private val models = arrayOf("WS ALERT", "3M CH", "WS PROTAC", "WS LiteCom Pro III")
        fun isAllowed(deviceName: String) = models.any { deviceName.startsWith(it) }

        private val UUID_SERVICE = UUID.fromString("0000fe53-0000-1000-8000-00805f9b34fb")
        private val UUID_BUTTON_CHARACTERISTIC =
            UUID.fromString("FE53AB12-02D0-334D-B424-0002A5D5C51B") // Custom UUID

        /**
         * Single-bit flags in the notification value: 1 PTT, 2 SOS, 4 secondary, 8 channel down,
         * 16 channel up. PTT_OFF is the all-clear value, not a bit.
         */
        const val PTT_MASK = 1
        const val PTT_OFF = 0
        const val SOS_MASK = 2
        const val SECONDARY_MASK = 4
        const val CH_DOWN = 8
        const val CH_UP = 16
    }

    init {
        Logger2.debug(TAG, "Gatt DEVICE_NAME=$deviceName")
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        ch: BluetoothGattCharacteristic,
    ) {
        Logger2.debug(TAG, "onCharacteristicChanged state=${ch.properties} device=$deviceName")
        super.onCharacteristicChanged(gatt, ch)
        val type = if (ch.properties and 1 != 0) {
            BluetoothGattCharacteristic.FORMAT_UINT16
        } else {
            BluetoothGattCharacteristic.FORMAT_UINT8
        }

		// Same width choice and null fallback as the other button callbacks: properties bit 0
		// selects UINT16, a value too short for that falls back to UINT8, and an empty value
		// returns.
		val value = ch.getIntValue(type, 0) ?: ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return
		Logger2.debug(TAG, "onCharacteristicChanged value=${value}")
		var button = value
		// Each pass handles the lowest set flag and clears it with xor, so the loop ends once
		// button reaches 0. For example, 19 (16+2+1) gives PTT down, then emergency on, then
		// channel up. A value of 0 only gives PTT up. A value of 2 gives emergency with no PTT up,
		// because release happens only when the whole value is 0. Bits above 16, as in 32, reach
		// the else branch and end the method. 48 gives channel up first and then stops at 32.
		do {
			when {
				// Only reachable on the first pass, because the loop condition exits as soon as
				// button becomes 0. Xor with 0 leaves it at 0.
				button == PTT_OFF -> {
					features.onPttUp(1)
					button = button.xor(PTT_OFF)
				}
				button.and(PTT_MASK) == PTT_MASK -> {
					features.onPttDown(1)
					button = button.xor(PTT_MASK)
				}
				button.and(SOS_MASK) == SOS_MASK -> {
					features.toggleEmergency(true, 1)
					button = button.xor(SOS_MASK)
				}
				// The secondary button bit is cleared with no action on DeviceFeatures.
				button.and(SECONDARY_MASK) == SECONDARY_MASK -> {
					button = button.xor(SECONDARY_MASK)
				}
				button.and(CH_DOWN) == CH_DOWN -> {
					features.onChannelDown(1)
					button = button.xor(CH_DOWN)
				}
				button.and(CH_UP) == CH_UP -> {
					features.onChannelUp(1)
					button = button.xor(CH_UP)
				}
				else -> return
			}
		} while (button != PTT_OFF)
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int,
    ) {
        Logger2.debug(TAG, "onConnectionStateChange $gatt, $status, $newState")
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.debug(TAG, "STATE_CONNECTED")
            gatt.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.debug(TAG, "STATE_DISCONNECTED")
            // Sends a release on every disconnect, so a PTT held when the link drops does not stay
            // down.
            features.onPttUp(1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(
        gatt: BluetoothGatt,
        status: Int,
    ) {
        Logger2.debug(TAG, "onServicesDiscovered $gatt, $status")
        gatt.getService(UUID_SERVICE)?.let {
            Logger2.debug(TAG, "onServicesDiscovered getService($UUID_SERVICE)")
            it.getCharacteristic(UUID_BUTTON_CHARACTERISTIC)?.let { ch ->
                gatt.setCharacteristicNotification(ch, true)
                // The client configuration descriptor gets the notify-enable value in one write request.
                ch.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))?.let { descriptor ->
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                }
            }
        }
        super.onServicesDiscovered(gatt, status)
    }
}
