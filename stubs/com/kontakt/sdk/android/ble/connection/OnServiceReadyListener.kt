/**
 * Stand-in for the Kontakt.io SDK callback that a proximity manager is connected to its scan
 * service.
 */
package com.kontakt.sdk.android.ble.connection

fun interface OnServiceReadyListener {
    fun onServiceReady()
}
