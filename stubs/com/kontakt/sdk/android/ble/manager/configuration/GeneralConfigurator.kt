/**
 * Stand-in for the Kontakt.io SDK scan configuration of a proximity manager: only the settings the
 * app makes; the stand-in just keeps them.
 */
package com.kontakt.sdk.android.ble.manager.configuration

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration
import com.kontakt.sdk.android.ble.configuration.ScanMode
import com.kontakt.sdk.android.ble.configuration.ScanPeriod

class GeneralConfigurator {
    var scanMode: ScanMode = ScanMode.BALANCED
        private set
    var scanPeriod: ScanPeriod = ScanPeriod.MONITORING
        private set
    var activityCheckConfiguration: ActivityCheckConfiguration = ActivityCheckConfiguration.DISABLED
        private set

    fun scanMode(mode: ScanMode): GeneralConfigurator = apply { scanMode = mode }

    fun scanPeriod(period: ScanPeriod): GeneralConfigurator = apply { scanPeriod = period }

    fun activityCheckConfiguration(configuration: ActivityCheckConfiguration): GeneralConfigurator =
        apply { activityCheckConfiguration = configuration }
}
