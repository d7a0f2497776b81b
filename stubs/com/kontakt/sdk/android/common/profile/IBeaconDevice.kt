/**
 * Stand-in for the Kontakt.io SDK iBeacon device (a scanned iBeacon): only the members the app
 * calls.
 */
package com.kontakt.sdk.android.common.profile

import java.util.UUID

interface IBeaconDevice {
    fun getProximityUUID(): UUID
    fun getMajor(): Int
    fun getMinor(): Int
    fun getRssi(): Int
    fun getTxPower(): Int
    fun getUniqueId(): String?
    fun getBatteryPower(): Int
}
