package com.norvivex.connectiongateway.retrofit.indoor.dto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import serialization.JsonName

/**
 * The createdAt default is formatted when each instance is built, so it records construction time,
 * not send time; passing null leaves it unset.
 */
data class BeaconMeasureValue(

    @JsonName("beacon_code") var beaconCode: String? = null,
    @JsonName("signal_level") var signalLevel: Double? = null,
    @JsonName("beacon_type") var beaconType: String? = null,
    @JsonName("battery_level") var batteryLevel: Int? = null,
    @JsonName("created_at") var createdAt: String? = dateFormatter.format(Date())
) {
    /**
     * SimpleDateFormat is not thread-safe, and this single shared instance is used by every
     * construction.
     */
    companion object {
        private val dateFormatter =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    }
}
