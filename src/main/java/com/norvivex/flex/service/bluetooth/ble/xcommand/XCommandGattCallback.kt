/*
 * Manages the GATT link to a push-to-talk accessory and turns its button notifications into PTT
 * and emergency calls on DeviceFeatures. A connect starts service discovery and reports the
 * connection to the listener. A successful discovery enables notifications on the button
 * characteristic. It then writes the enable value to that characteristic's descriptors one at a
 * time through a shared queue, and each write or read-back callback starts the next write. Each
 * characteristic change is read as an integer, mapped to a HardwareEvent and dispatched, with PTT2
 * events routed through the key handler.
 */
package com.norvivex.flex.service.bluetooth.ble.xcommand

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
import java.util.UUID
import org.koin.core.component.KoinComponent

class XCommandGattCallback(
    private val deviceName: String,
    private val deviceConnectionCallback: IBTDeviceConnectionListener,
    private val features: DeviceFeatures,
) : BluetoothGattCallback(), KoinComponent {

    /**
     * Built once, so any state the handler keeps spans every notification this callback receives.
     */
    private val handler: KeyEventHandler = PttLongDownEventHandler(features)

    /**
     * Descriptors still waiting for their enable write; hasService fills this queue and the
     * descriptor callbacks drain it through writeNextDescriptor.
     */
    private val pendingDescriptors = ArrayDeque<BluetoothGattDescriptor>()

    /**
     * Pops descriptors until one write is accepted and returns true, or returns false once the
     * queue is empty; a refused descriptor is logged and dropped, not retried. It starts at most
     * one write per call because Android GATT runs one operation at a time, so the next write has
     * to wait for a callback.
     */
    @SuppressLint("MissingPermission")
    private fun writeNextDescriptor(gatt: BluetoothGatt): Boolean {
        while (true) {
            val descriptor = pendingDescriptors.removeFirstOrNull() ?: return false
            val written = gatt.writeDescriptor(descriptor)
            AutoTagLogger.debug { "hasService descriptor=${descriptor.uuid} write=${written}" }
            if (written) return true
        }
    }

    /**
     * Renders each byte in signed base 2 for the debug log, so 0x04 gives "100" and 0x84, which is
     * -124 as a Byte, gives "-1111100".
     */
    private fun getBinary(value: ByteArray): List<String> {
        return value.map { it.toString(radix = 2) }
    }

    /**
     * Returns true only when the service and the button characteristic both exist, local
     * notifications were enabled and the first descriptor write was accepted; each missing step
     * yields null, which the final elvis turns into false.
     */
    @SuppressLint("MissingPermission")
    private fun hasService(gatt: BluetoothGatt): Boolean {
        AutoTagLogger.debug { "hasService device=${gatt.device.name}" }

        val service = gatt.getService(X_COME_VALUE_SERVICE_UUID)
        val notificationsRequested = service?.let {
            val char = it.getCharacteristic(X_COME_CHARAC_BUTTON_UUID)

            if (char != null) {

                val notificationSet = gatt.setCharacteristicNotification(char, true)
                if (notificationSet) {
                    // Enables notifications on every descriptor, one write at a time; the result
                    // tells whether a first write was issued
                    val writeStarted = char.descriptors.let { descriptors ->
                        var result = false
                        // Drops leftovers from an earlier discovery so stale descriptors are not
                        // written.
                        pendingDescriptors.clear()
                        descriptors.forEach { descriptor ->
                            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            pendingDescriptors.addLast(descriptor)
                        }
                        // With no descriptors this returns false at once.
                        result = writeNextDescriptor(gatt)
                        result
                    }
                    writeStarted
                } else {
                    AutoTagLogger.debug { "hasService failed to request notification status" }
                    null
                }
            } else null
        }

        return notificationsRequested ?: false
    }

    /**
     * Unknown values, including PTT1_MASK_LONG (129), throw here, so the caller logs a warning and
     * dispatches nothing.
     */
    private fun map(event: Int) = when (event) {
        PTT1_MASK_SHORT -> HardwareEvent.PTT1_DOWN
        PTT2_MASK_SHORT -> HardwareEvent.PTT2_DOWN
        PTT2_MASK_LONG -> HardwareEvent.PTT2_LONG_DOWN
        PTT_OFF -> HardwareEvent.PTT2_UP
        EMERG_MASK -> HardwareEvent.SOS_DOWN
        else -> {
            AutoTagLogger.error { "map skip event=$event" }
            throw IllegalStateException("unknown hardware event $event")
        }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        super.onCharacteristicChanged(gatt, characteristic)

        AutoTagLogger.debug { "onCharacteristicChanged id=${characteristic?.uuid} properties=${characteristic?.properties}" }

        characteristic?.let { char ->
            try {
                // If bit 0x01 of the properties is set this gives a 16-bit read, otherwise an
                // 8-bit one.
                val format = getFormat(char.properties)
                // Reads from offset 0; with UINT8 a first byte of 0x84 gives 132, which maps to
                // PTT2_LONG_DOWN.
                val intValue = char.getIntValue(format, 0)
                val bytesValue = char.value
                val bis = getBinary(bytesValue).joinToString(prefix = "[", postfix = "]")

                // Runs before the dispatch, so an unknown value throws here and goes straight to
                // the catch.
                val event = map(intValue)

                AutoTagLogger.debug { "onCharacteristicChanged format=$format value=$intValue event=$event bytes=$bis" }

                when (intValue) {
                    PTT1_MASK_SHORT -> features.onPttDown(1)
                    // PTT2 events go through the key handler, which decides whether and when to
                    // run the given action; the short press runs pttOn with source 1.
                    PTT2_MASK_SHORT -> handler.handleEvent(event) { features.onPttDown(1) }
                    // Passes an empty action, so only the handler's own processing of the
                    // long-press event happens.
                    PTT2_MASK_LONG -> handler.handleEvent(event) { }
                    PTT_OFF -> handler.handleEvent(event) { features.onPttUp(1) }
                    // Calls toggleEmergency(true, 1) every time this value arrives.
                    EMERG_MASK -> features.toggleEmergency(true, 1)
                    else -> AutoTagLogger.error { "onCharacteristicChanged unexpected value=$intValue" }
                }

            } catch (e: Exception) {
                // Errors from decoding, mapping or dispatch are logged and swallowed, so they do
                // not propagate out of the callback.
                AutoTagLogger.warn { "onCharacteristicChanged failed: ${e.message}" }
            }
        }
    }

    /**
     * Properties 0x12 have bit 0x01 clear and give FORMAT_UINT8; properties 0x13 give
     * FORMAT_UINT16.
     */
    private fun getFormat(properties: Int): Int {
        val isLong = properties and PTT1_MASK_SHORT != 0
        return if (isLong) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
    }

    /**
     * Gives two lowercase hex digits per byte joined with ", ", so the bytes 0x01 and 0x84 give
     * "01, 84".
     */
    private fun toHex(value: ByteArray): String {
        return value.joinToString { ("%02x".format(it)) }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        // The value read here is only logged.
        val value = characteristic?.let { char -> char.value?.let { toHex(it) } }
        AutoTagLogger.debug { "onCharacteristicRead id=${characteristic?.uuid} value=${value}" }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(
        gatt: BluetoothGatt?,
        status: Int,
        newState: Int
    ) {
        super.onConnectionStateChange(gatt, status, newState)
        AutoTagLogger.debug { "onConnectionStateChange newState=$newState" }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // The discovery result arrives later in onServicesDiscovered, so the listener hears of
            // the connection before notifications are set up.
            gatt?.let { g ->
                g.discoverServices()
            }
            deviceConnectionCallback.onBTConnected(deviceName)
        } else {
            // Reached for every state other than connected, so PTT up on source 1 is signalled
            // before the listener is told of the disconnect.
            features.onPttUp(1)
            deviceConnectionCallback.onBTDisconnected(deviceName)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        AutoTagLogger.debug { "onServicesDiscovered status=$status" }
        // A failed discovery leaves notifications off and only the status is logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            val f = hasService(gatt)
            AutoTagLogger.debug { "onServiceDiscovered hasService=$f" }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        // Reads each written descriptor back before moving on; if the read cannot start, no
        // onDescriptorRead will follow, so the next write starts here instead.
        if (!gatt.readDescriptor(descriptor)) writeNextDescriptor(gatt)
    }

    override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorRead(gatt, descriptor, status)
        // Continues the queue after the read-back, whatever its status.
        writeNextDescriptor(gatt)
    }

    companion object {

        private const val DEVICE_NAME = "X-COMMAND"

        private val X_COME_VALUE_SERVICE_UUID = UUID.fromString("935dffa4-b06f-454c-ae74-c35177730db8")
        private val X_COME_CHARAC_BUTTON_UUID = UUID.fromString("935dbeef-b06f-454c-ae74-c35177730db8")

        /**
         * These are mutable vars that map, onCharacteristicChanged and getFormat compare by value,
         * so changing one changes which input each branch matches.
         */
        var PTT1_MASK_SHORT = 0x01       //0b00000001, 1
        var PTT1_MASK_LONG = 0x81       //0b10000001, 129

        var PTT2_MASK_SHORT = 0x04       //0b00000100, 4
        var PTT2_MASK_LONG = 0x84       // 0b10000100, 132

        var EMERG_MASK = 0x02       // 0b00000010, 2

        var PTT_OFF = 0x00       // 0b00000000, 0         : PTT is not pressed

        /**
         * A case-sensitive substring match, so any name containing X-COMMAND passes.
         */
        fun isAllowed(deviceName: String) = deviceName.contains(DEVICE_NAME)
    }
}
