/**
 * Stand-in for the Kontakt.io SDK Bluetooth scan modes.
 */
package com.kontakt.sdk.android.ble.configuration

enum class ScanMode {
    LOW_POWER,
    BALANCED,
    LOW_LATENCY
}
