/**
 * Stand-in for the Kontakt.io SDK check of when a device counts as lost: only the preset the app
 * uses.
 */
package com.kontakt.sdk.android.ble.configuration

class ActivityCheckConfiguration private constructor() {
    companion object {
        @JvmField
        val DISABLED = ActivityCheckConfiguration()
    }
}
