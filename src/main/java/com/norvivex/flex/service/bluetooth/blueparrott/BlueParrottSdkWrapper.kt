/*
 * Bridges a Bluetooth headset SDK connection to the app's push-to-talk and headset status display.
 * start() gets the shared connection from the application context, attaches the Listener and
 * registers a receiver for ACL connections. It also connects at once if a headset-profile device
 * is already linked. Each later ACL connection calls connect() only while the SDK reports
 * disconnected. Listener turns button down and up into features.onPttDown and onPttUp, and maps
 * numeric progress and error codes to text for features.showHeadsetStatus. stop() undoes start(),
 * and anything else that reads headset before start() hits an uninitialized lateinit property.
 */
package com.norvivex.flex.service.bluetooth.blueparrott

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.ui.support.registerReceiverCompat
import app.diagnostics.DeviceFeatures
import headset.HeadsetCallback
import headset.HeadsetConnection
import headset.HeadsetEventListener
import app.analytics.AutoTagLogger

open class BlueParrottSdkWrapper(
  private val context: Context,
  private val features: DeviceFeatures,
) {

  /**
   * A single instance is kept so the object given to addListener in start() is the same one
   * removed in stop().
   */
  private var listener: Listener = Listener()

  /**
   * Assigned only in start(); stop() guards on isInitialized, while the receiver and Listener
   * assume start() already ran.
   */
  lateinit var headset: HeadsetCallback

  open fun start() {
    val appContext = context.applicationContext
    // The connection comes from the application context, while the constructor's context is still
    // used to register and unregister the receiver.
    headset = HeadsetConnection.getInstance(appContext)
    AutoTagLogger.d { "start v=4.1.01 connected=${headset.isConnected()} headsetConnected=${isBluetoothHeadsetConnected()}" }
    // Attached before the connect() below so that callbacks from that attempt can reach it.
    headset.addListener(listener)

    val intentFilter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
    context.registerReceiverCompat(btReceiver, intentFilter)

    // Covers a headset linked before start(), which the receiver will never see as a new ACL
    // connection. If the headset profile is STATE_CONNECTED but the SDK is not connected,
    // connect() runs now.
    if (isBluetoothHeadsetConnected() && !headset.isConnected())
      headset.connect()
  }

  fun stop() {
    AutoTagLogger.d { "stop init=${this::headset.isInitialized}" }

    if (this::headset.isInitialized) {
      AutoTagLogger.d { "stop DBG1" }
      headset.removeListener(listener)
      AutoTagLogger.d { "stop DBG2" }
      // The listener is removed first, so events raised while disconnecting no longer reach
      // features.
      headset.scheduleDisconnect()
    }

    // Only start() registers the receiver, so the same isInitialized check as the headset cleanup
    // above keeps a stop() without start() from throwing.
    if (this::headset.isInitialized)
      context.unregisterReceiver(btReceiver)
  }

  private val btReceiver = object : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
      val action = intent.action
      AutoTagLogger.d { "onReceive action=$action" }
      when (action) {
        BluetoothDevice.ACTION_ACL_CONNECTED -> {
          AutoTagLogger.d { "onReceive BluetoothDevice.ACTION_ACL_CONNECTED" }
          // Any state other than STATE_DISCONNECTED, such as connecting or connected, is left
          // alone, so a new ACL link does not start a second attempt.
          if (headset.connectedState == BluetoothProfile.STATE_DISCONNECTED) {
            // start automatically
            AutoTagLogger.d { "onReceive connect to headsetSDK" }
            headset.connect()
          }
        }
      }
    }
  }

  inner class Listener : HeadsetEventListener() {

    override fun onConnect() {
      AutoTagLogger.d { "onConnect enabling SDK was=${headset.isSdkModeEnabled()}" }
      // Sends the enable request only when SDK mode is off, so a reconnect with the mode already
      // on sends nothing.
      if (!headset.isSdkModeEnabled()) {
        headset.setSdkEnabled()
      }
    }

    override fun onDisconnect() {
      AutoTagLogger.d { "onDisconnect disable SDK" }
    }

    override fun onModeUpdate() {
      AutoTagLogger.d { "onModeUpdate" }
    }

    override fun onModeUpdateFailure(error: Int) {
      AutoTagLogger.d { "onModeUpdateFailure $error" }
      features.showHeadsetStatus(getUpdateErrorDescription(error))
    }

    override fun onValuesRead() {
      AutoTagLogger.d { "onValuesRead" }
    }

    override fun onButtonUp(id: Int) {
      AutoTagLogger.d { "onButtonUp id=$id" }
      features.onPttUp()
    }

    override fun onButtonDown(id: Int) {
      AutoTagLogger.d { "onButtonDown id=$id" }
      features.onPttDown()
    }

    override fun onTap(id: Int) {
      AutoTagLogger.d { "onTap id=$id" }
    }

    override fun onDoubleTap(id: Int) {
      AutoTagLogger.d { "onDoubleTap id=$id" }
    }

    override fun onLongPress(id: Int) {
      AutoTagLogger.d { "onLongPress id=$id" }
    }

    override fun onConnectProgress(status: Int) {
      AutoTagLogger.d { "onConnectProgress $status" }
      features.showHeadsetStatus(getStatusDescription(status))
    }

    override fun onConnectFailure(error: Int) {
      AutoTagLogger.d { "onConnectFailure $error" }
      features.showHeadsetStatus(getConnectErrorDescription(error))
    }

    /**
     * Each code is matched exactly. Status 5 gives "Found BlueParrott BLE service", and anything
     * outside 1 to 8 gives the fallback text.
     */
    private fun getStatusDescription(status: Int): String {
      return when (status) {
        1 -> "Connection Process Started"
        2 -> "Found Headset"
        3 -> "Reusing existing connection"
        4 -> "Scanning for BLE service"
        5 -> "Found BlueParrott BLE service"
        6 -> "Connecting to BLE service"
        7 -> "Reading headset values"
        8 -> "Attempting connect over classic Bluetooth"
        else -> "Unknown status code"
      }
    }

    /**
     * Branch order does not matter because every code is distinct. Error 2 asks the user to turn
     * on Bluetooth, and codes outside 1 to 11 fall back to a generic message.
     */
    private fun getConnectErrorDescription(error: Int): String {
      return when (error) {
        9 -> "Headset disconnected unexpectedly"
        3 -> "Parrott Button already connected"
        2 -> "Bluetooth Not Available - turn on Bluetooth"
        4 -> "Already Connecting"
        5 -> "No Headset Connected"
        6 -> "Headset does not support Parrott Button"
        7 -> "Your headset firmware is out of date - Please update to the latest version"
        8 -> "The BlueParrott SDK is out of date - please update to the latest version"
        10 -> "Timeout connecting to Parrott Button"
        11 -> "BLE Connection requires Android Lollipop or greater"
        1 -> "Classic connection requires Android Kit Kat or greater"
        else -> "Unknown error connecting to Parrott Button"
      }
    }

    private fun getUpdateErrorDescription(error: Int): String {
      return when (error) {
        1 -> "Parrot Button is not connected - must call connect first"
        2 -> "Could not write to headset - BLE write failed"
        3 -> "Error updating - timed out"
        else -> "Unknown error updatingParrott Button"

      }
    }
  }

  companion object {

    /**
     * Any exception becomes false, including a missing permission or a device with no Bluetooth
     * adapter. Only the HEADSET profile is checked, so a device linked over other profiles alone
     * counts as not connected.
     */
    @SuppressLint("MissingPermission")
    fun isBluetoothHeadsetConnected(): Boolean {
      return try {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) ==
          BluetoothProfile.STATE_CONNECTED
      } catch (e: Exception) {
        AutoTagLogger.d { "isBluetoothHeadsetConnected failed: $e" }
        false
      }
    }
  }
}
