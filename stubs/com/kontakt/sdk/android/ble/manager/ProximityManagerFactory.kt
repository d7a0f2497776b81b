/**
 * Stand-in for the Kontakt.io SDK factory of proximity managers.
 */
package com.kontakt.sdk.android.ble.manager

import android.content.Context
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener
import com.kontakt.sdk.android.ble.manager.configuration.GeneralConfigurator
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener

object ProximityManagerFactory {
    @JvmStatic
    fun create(context: Context): ProximityManager = StandInProximityManager()

    private class StandInProximityManager : ProximityManager {
        private var connected = false
        private var scanning = false
        private val configurator = GeneralConfigurator()

        override fun connect(listener: OnServiceReadyListener) {
            connected = true
            listener.onServiceReady()
        }

        override fun disconnect() {
            scanning = false
            connected = false
        }

        override fun isConnected(): Boolean = connected

        override fun isScanning(): Boolean = scanning

        override fun startScanning() {
            scanning = connected
        }

        override fun stopScanning() {
            scanning = false
        }

        override fun restartScanning() {
            scanning = connected
        }

        override fun configuration(): GeneralConfigurator = configurator

        override fun setIBeaconListener(listener: IBeaconListener?) = Unit
    }
}
