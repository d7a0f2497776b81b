/**
 * Stand-in for the Kontakt.io SDK iBeacon listener whose callbacks do nothing until overridden.
 */
package com.kontakt.sdk.android.ble.manager.listeners.simple

import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion

abstract class SimpleIBeaconListener : IBeaconListener {
    override fun onIBeaconDiscovered(iBeacon: IBeaconDevice?, region: IBeaconRegion?) {}
    override fun onIBeaconsUpdated(iBeacons: List<IBeaconDevice>?, region: IBeaconRegion?) {}
    override fun onIBeaconLost(iBeacon: IBeaconDevice?, region: IBeaconRegion?) {}
}
