/**
 * Stand-in for the Kontakt.io SDK scan period: an active scan time followed by a passive (idle)
 * time, in milliseconds. Only the members the app calls.
 */
package com.kontakt.sdk.android.ble.configuration

import com.kontakt.sdk.android.common.util.SDKPreconditions

class ScanPeriod(val activePeriod: Long, val passivePeriod: Long) {

    init {
        SDKPreconditions.checkArgument(activePeriod >= MINIMAL_ACTIVE_SCAN_PERIOD, "Active Scan Period must be greater than $MINIMAL_ACTIVE_SCAN_PERIOD")
        SDKPreconditions.checkArgument(passivePeriod >= MINIMAL_PASSIVE_SCAN_PERIOD, "Passive Scan Period must be greater than $MINIMAL_PASSIVE_SCAN_PERIOD")
    }

    companion object {
        const val MINIMAL_ACTIVE_SCAN_PERIOD = 3000L
        const val MINIMAL_PASSIVE_SCAN_PERIOD = 2000L

        @JvmField
        val MONITORING = ScanPeriod(8000L, 30000L)
    }
}
