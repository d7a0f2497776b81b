/**
 * Stand-in for the Kontakt.io Android SDK entry point (io.kontakt.mvn:sdk is not served): only
 * what the app calls. initialize sets up the shared instance; the stand-in keeps no API key.
 */
package com.kontakt.sdk.android.common

import android.content.Context

class KontaktSDK private constructor() {
    companion object {
        @JvmStatic
        var instance: KontaktSDK? = null
            private set

        @JvmStatic
        @Synchronized
        fun initialize(context: Context): KontaktSDK = KontaktSDK().also { instance = it }
    }
}
