/*
 * Gson-mapped reading for one beacon, with each property bound to its snake_case JSON key and a
 * creation time filled in automatically.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class BeaconMeasureValue(

    @SerializedName("beacon_code") var beaconCode: String? = null,
    @SerializedName("signal_level") var signalLevel: Double? = null,
    @SerializedName("beacon_type") var beaconType: String? = null,
    @SerializedName("battery_level") var batteryLevel: Int? = null,
    @SerializedName("created_at") var createdAt: String? = dateFormatter.format(Date())
) {
    companion object {
        /**
         * Locale.US keeps the digits fixed whatever the device locale.
         */
        private val dateFormatter =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    }
}
