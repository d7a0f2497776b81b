/*
 * Turns notifications from a Bluetooth LE button into PTT down and up events on `features`, while
 * reporting connects and disconnects to the listener. When the device connects, the callback
 * starts service discovery. When discovery succeeds, `hasService` enables notifications on a
 * single characteristic by writing its client config descriptor. Each finished descriptor write
 * then triggers a read of that descriptor. The first byte of each notification drives
 * `onPttDown(1)` or `onPttUp(1)`.
 */
package com.norvivex.flex.service.bluetooth.ble.asus

import app.analytics.Logger2
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import app.diagnostics.DeviceFeatures
import unnamed.ExceptionFormatter
import java.util.UUID

class AsusGattCallback(
  private val deviceName: String,
  private val deviceConnectionCallback: IBTDeviceConnectionListener,
  private val features: DeviceFeatures,
): BluetoothGattCallback() {

  companion object {
    private const val TAG = "AsusGattCallback"

    const val PTT_ON: Byte = 0x01
    const val PTT_OFF: Byte = 0x00

    private const val DEVICE_NAME = "IASUS"
    private val UUID_SERVICE = UUID.fromString("678FEA09-1023-0001-4429-00AB85BA4980")
    private val UUID_SERVICE_CHARACTERISTIC = UUID.fromString("678FEA09-1023-0001-4429-00AB85BA4983")
    private val UUID_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Case-insensitive substring match, so any advertised name containing `DEVICE_NAME` in any
     * letter case passes.
     */
    fun isAllowed(deviceName: String): Boolean {
      return deviceName.contains(DEVICE_NAME, ignoreCase = true)
    }
  }

  @SuppressLint("MissingPermission")
  private fun hasService(gatt: BluetoothGatt): Boolean {

    Logger2.debug(TAG, "hasService device=${gatt.device.name}")

    var hasService = false
    val service = gatt.getService(UUID_SERVICE)
    if (service != null) {
      val characteristic = service.getCharacteristic(UUID_SERVICE_CHARACTERISTIC)
      if (characteristic != null) {
        // This call only enables notification delivery locally; the descriptor write below is what
        // asks the device to send them.
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
          Logger2.debug(TAG,"hasService failed to request notification status")
        } else {
          var result: Boolean? = null
          // Only the client config descriptor gets the enable-notification value; it is read back
          // once the write completes.
          characteristic.getDescriptor(UUID_CLIENT_CONFIG)?.let {
            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            result = gatt.writeDescriptor(it)

            Logger2.debug(TAG, "hasService descriptor=${it.uuid} write=${result}")
          }

          // A characteristic with no client config descriptor leaves result null, so this returns
          // false even though notification was enabled locally.
          hasService = result == true
        }
      }
    }

    return hasService
  }

  override fun onCharacteristicChanged(
    gatt: BluetoothGatt?,
    characteristic: BluetoothGattCharacteristic?
  ) {
    super.onCharacteristicChanged(gatt, characteristic)

    Logger2.debug(TAG, "onCharacteristicChanged id=${characteristic?.uuid} properties=${characteristic?.properties}")
    if (characteristic == null) {
      return
    }

    try {
      // Only the first byte counts. A null value becomes -1 and is logged as unexpected, while an
      // empty array throws from `get(0)` and is caught below.
      val value: Byte = characteristic.value?.get(0) ?: -1
      Logger2.debug(TAG, "onCharacteristicChanged value=$value")
      when (value) {
        PTT_ON -> {
          features.onPttDown(1)
        }
        PTT_OFF -> {
          features.onPttUp(1)
        }
        else -> {
          Logger2.error(TAG, "onCharacteristicChanged unexpected value=$value")
        }
      }
    } catch (e: Exception) {
      Logger2.warn(TAG, ExceptionFormatter.format(e, StringBuilder("onCharacteristicChanged failed: ")))
    }
  }

  @SuppressLint("MissingPermission")
  override fun onConnectionStateChange(
    gatt: BluetoothGatt?,
    status: Int,
    newState: Int
  ) {
    super.onConnectionStateChange(gatt, status, newState)

    Logger2.debug(TAG, "onConnectionStateChange newState=$newState")

    // Every state other than connected, including connecting and disconnecting, takes the
    // disconnect branch.
    val isConnected = newState == BluetoothProfile.STATE_CONNECTED
    if (isConnected) {
      gatt?.discoverServices()
      deviceConnectionCallback.onBTConnected(deviceName)
    } else {
      // Releases PTT on any non-connected state, so a press held when the link drops does not stay
      // down.
      features.onPttUp(1)
      deviceConnectionCallback.onBTDisconnected(deviceName)
    }
  }

  @SuppressLint("MissingPermission")
  override fun onDescriptorWrite(
    gatt: BluetoothGatt?,
    descriptor: BluetoothGattDescriptor?,
    status: Int
  ) {
    super.onDescriptorWrite(gatt, descriptor, status)
    if (gatt != null && descriptor != null) {
      // Runs after every descriptor write, whatever its status, and does nothing with the value it
      // reads.
      gatt.readDescriptor(descriptor)
    }
  }

  override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
    super.onServicesDiscovered(gatt, status)

    Logger2.debug(TAG, "onServicesDiscovered status=$status")

    // A failed discovery returns without enabling notifications and without retrying, so no PTT
    // events arrive until a new discovery succeeds.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      return
    }

    // The result is only logged; nothing here reacts to a `false` outcome.
    val res = hasService(gatt)
    Logger2.debug(TAG, "onServiceDiscovered hasService=$res")
  }
}
