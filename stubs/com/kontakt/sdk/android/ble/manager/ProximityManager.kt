/**
 * Stand-in for the Kontakt.io SDK proximity manager: only what the app calls. Without the vendor
 * scan service it connects (and reports ready) but never finds a beacon.
 */
package com.kontakt.sdk.android.ble.manager

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener
import com.kontakt.sdk.android.ble.manager.configuration.GeneralConfigurator
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener

interface ProximityManager {
    fun connect(listener: OnServiceReadyListener)
    fun disconnect()
    fun isConnected(): Boolean
    fun isScanning(): Boolean
    fun startScanning()
    fun stopScanning()
    fun restartScanning()
    fun configuration(): GeneralConfigurator
    fun setIBeaconListener(listener: IBeaconListener?)
}
