/**
 * Stand-in for the Kontakt.io Android SDK entry point (io.kontakt.mvn:sdk is not served): only
 * what the app calls. initialize sets up the shared instance; the stand-in keeps no API key.
 */
package com.kontakt.sdk.android.common

import android.content.Context
import java.util.UUID

class KontaktSDK private constructor() {
    companion object {
        /** The proximity UUID Kontakt.io beacons ship with; the "Everywhere" iBeacon region's UUID. */
        @JvmField
        val DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID: UUID = UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e")

        @JvmStatic
        var instance: KontaktSDK? = null
            private set

        @JvmStatic
        @Synchronized
        fun initialize(context: Context): KontaktSDK = KontaktSDK().also { instance = it }
    }
}
