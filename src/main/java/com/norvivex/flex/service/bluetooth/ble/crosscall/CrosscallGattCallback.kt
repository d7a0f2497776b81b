/*
 * Connects a Bluetooth LE button accessory to the app and turns its button notifications into
 * push-to-talk, emergency and handler events on DeviceFeatures. Calls run in this order: a
 * connection triggers service discovery, then notifications are enabled on one button
 * characteristic, then each notified value is decoded and dispatched. Descriptor writes wait in
 * pendingDescriptors and go out one at a time. Each write is followed by a read of the same
 * descriptor, and that read's callback starts the next write. The connection listener hears of
 * every connect and disconnect.
 */
package com.norvivex.flex.service.bluetooth.ble.crosscall

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import app.usb.HardwareEvent
import app.usb.KeyEventHandler
import app.usb.PttLongDownEventHandler
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import org.koin.core.component.KoinComponent
import java.util.UUID

class CrosscallGattCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures
) : BluetoothGattCallback(), KoinComponent {

    /**
     * Only the PTT2 and release branches pass events through this handler, each with an action
     * that the handler may run.
     */
    private val handler: KeyEventHandler = PttLongDownEventHandler(features)

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        AutoTagLogger.debug { "onConnectionStateChange newState=$newState" }
        // Every state other than connected, including connecting and disconnecting, takes the else
        // branch, so a disconnect always ends with onPttUp(1) even if a button was held.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Discovery is asynchronous and reports to onServicesDiscovered, so the listener
            // learns of the connection before notifications are enabled.
            gatt?.discoverServices()
            deviceConnectionCallback.onBTConnected(deviceName)
        } else {
            features.onPttUp(1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    /**
     * This turns each byte into a signed base-2 string for logging, for example 4 becomes "100"
     * and -127 becomes "-1111111".
     */
    private fun getBinary(data: ByteArray): List<String> {
        val list = ArrayList<String>();
        data.forEach {
            val value = it.toString(2)
            list.add(value)
        }
        return list
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        AutoTagLogger.debug { "onServicesDiscovered status=$status" }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The result is only logged; a false result is not retried.
            val hasService = hasService(gatt)
            AutoTagLogger.debug { "onServiceDiscovered hasService=$hasService" }
        }
    }

    @SuppressLint("MissingPermission")
    private fun hasService(gatt: BluetoothGatt): Boolean {
        AutoTagLogger.debug { "hasService device=${gatt.device.name}" }
        // This returns false if the service or characteristic is missing or if the notification
        // request is refused.
        gatt.getService(X_COME_VALUE_SERVICE_UUID)?.let { service ->
            service.getCharacteristic(X_COME_CHARAC_BUTTON_UUID)?.let { characteristic ->
                var result: Boolean?
                val requestStatus = gatt.setCharacteristicNotification(characteristic, true)
                if (requestStatus) {
                    result = null
                    // Clearing drops descriptors left over from an earlier discovery, so a second
                    // discovery does not write them twice.
                    pendingDescriptors.clear()
                    characteristic.descriptors.forEach { descriptor ->
                        //set notify
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // queue the descriptor; only one GATT operation may be outstanding
                        pendingDescriptors.add(descriptor)
                    }
                    // write the first descriptor to device; each later one follows from the callbacks
                    result = writeNextDescriptor(gatt)
                    // Only the result of the first descriptor write is returned; if the
                    // characteristic has no descriptors, result stays null and the method falls
                    // through to false.
                    result?.let { return it }
                } else {
                    AutoTagLogger.debug { "hasService failed to request notification status" }
                }
            }
        }
        return false
    }

    /**
     * The FIFO queue is shared by hasService, which fills it, and the descriptor callbacks, which
     * drain it.
     */
    private val pendingDescriptors = ArrayDeque<BluetoothGattDescriptor>()

    @SuppressLint("MissingPermission")
    private fun writeNextDescriptor(gatt: BluetoothGatt): Boolean? {
        // An empty queue returns null, and that ends the write, read and write chain.
        val descriptor = pendingDescriptors.removeFirstOrNull() ?: return null
        val result = gatt.writeDescriptor(descriptor)
        AutoTagLogger.debug { "hasService descriptor=${descriptor.uuid} write=$result" }
        // A rejected write gets no callback, so the next descriptor is tried at once to keep the
        // queue moving; the caller still receives this descriptor's false.
        if (!result) writeNextDescriptor(gatt)
        return result
    }

    @SuppressLint("MissingPermission")
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        // When the read cannot start or the descriptor is null, no onDescriptorRead will arrive,
        // so the next write starts here instead.
        if (gatt == null) return
        // The read is issued once the write on the same descriptor has completed.
        if (descriptor == null || !gatt.readDescriptor(descriptor)) writeNextDescriptor(gatt)
    }

    override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorRead(gatt, descriptor, status)
        // The status is ignored, so every read completion advances the queue whether it succeeded
        // or not.
        if (gatt != null) writeNextDescriptor(gatt)
    }


    // The format is chosen by testing the properties against the PTT1 short mask
    private fun getFormat(properties: Int): Int {
        // The characteristic's property bitmask is ANDed with PTT1_MASK_SHORT (1). Properties 0x10
        // give UINT8 and 0x11 give UINT16.
        return if (properties and PTT1_MASK_SHORT != 0)
            BluetoothGattCharacteristic.FORMAT_UINT16
        else
            BluetoothGattCharacteristic.FORMAT_UINT8;
    }

    /**
     * Unlisted values such as PTT1_MASK_LONG (129) throw here. The catch in
     * onCharacteristicChanged logs the exception, so nothing is dispatched for them.
     */
    private fun map(value: Int): HardwareEvent {
        return when (value) {
            PTT1_MASK_SHORT -> HardwareEvent.PTT1_DOWN
            PTT2_MASK_SHORT -> HardwareEvent.PTT2_DOWN
            PTT2_MASK_LONG -> HardwareEvent.PTT2_LONG_DOWN
            PTT_OFF -> HardwareEvent.PTT2_UP
            EMERG_MASK -> HardwareEvent.SOS_DOWN
            VOLUME_DOWN_MASK -> HardwareEvent.CHANNEL_DOWN
            VOLUME_UP_MASK -> HardwareEvent.CHANNEL_UP
            else -> {
                AutoTagLogger.error { "map skip event=$value" }
                error("unknown hardware event $value")
            }
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        // Each byte becomes two lowercase hex digits, so [0x04, 0xff] gives "04ff".
        fun ByteArray.toHex(): String = joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }

        super.onCharacteristicRead(gatt, characteristic, status)
        val value = characteristic?.value?.toHex()
        AutoTagLogger.debug { "onCharacteristicRead id=${characteristic?.uuid} value=$value" }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        AutoTagLogger.debug { "onCharacteristicChanged id=${characteristic?.uuid} properties=${characteristic?.properties}" }
        if (characteristic != null) {
            try {
                val format = getFormat(characteristic.properties)
                // This reads from offset 0; a single byte 0x84 gives 132, which maps to
                // PTT2_LONG_DOWN. A null result makes value!! throw, and the catch logs it as a
                // warning.
                val value = characteristic.getIntValue(format, 0)
                val bytes = getBinary(characteristic.value!!).joinToString(prefix = "[", postfix = "]")
                val event = map(value!!)
                AutoTagLogger.debug { "onCharacteristicChanged format=$format value=$value event=$event bytes=$bytes" }
                // Because map runs first, only mapped values reach this point. The else branch
                // therefore logs just VOLUME_DOWN_MASK (8) and VOLUME_UP_MASK (16).
                when (value) {
                    // A PTT1 press calls onPttDown directly and skips the handler.
                    PTT1_MASK_SHORT -> {
                        features.onPttDown(1)
                    }
                    PTT2_MASK_SHORT -> {
                        handler.handleEvent(event = event, action = {
                            features.onPttDown(1)
                        })
                    }
                    // The action is empty, so any effect comes from the handler's own processing
                    // of PTT2_LONG_DOWN.
                    PTT2_MASK_LONG -> {
                        handler.handleEvent(event = event, action = {
                        })
                    }
                    // A value of 0 is reported as PTT2_UP whichever button was released.
                    PTT_OFF -> {
                        handler.handleEvent(event = event) {
                            features.onPttUp(1)
                        }
                    }
                    EMERG_MASK -> {
                        features.toggleEmergency(true, 1)
                    }
                    else -> {
                        AutoTagLogger.error { "onCharacteristicChanged unexpected value=$value" }
                    }
                }
            } catch (e: Exception) {
                AutoTagLogger.warn { "onCharacteristicChanged failed: ${e.message}" }
            }
        }
    }

    companion object {
        private const val DEVICE_NAME = "XCOMM"

        /**
         * The substring match is case-sensitive: "XCOMM-12" passes and "xcomm" does not.
         */
        fun isAllowed(deviceName: String): Boolean {
            return  deviceName.contains(DEVICE_NAME)
        }

        private val X_COME_VALUE_SERVICE_UUID = UUID.fromString("492a34ac-54a0-4d75-9c7b-160ac9791d11")
        private val X_COME_CHARAC_BUTTON_UUID = UUID.fromString("492abeef-54a0-4d75-9c7b-160ac9791d11")

        /**
         * These are mutable vars, and map and the when compare against their current values. Each
         * long mask is its short mask plus 128, for example 132 = 128 + 4.
         */
        var PTT_OFF = 0
        var PTT1_MASK_SHORT = 1//1
        var PTT1_MASK_LONG = 129//1000 0001
        var PTT2_MASK_SHORT = 4
        var PTT2_MASK_LONG = 132
        var EMERG_MASK = 2
        var VOLUME_DOWN_MASK = 8//1000
        var VOLUME_UP_MASK = 16
    }

}
