/*
 * Gson body for an indoor position request: beacon signal strengths and battery levels, each keyed
 * by a string, plus a mode and a model type.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class IndoorPositionRequest(
    @SerializedName("beacon_signals")
    var beaconSignals: Map<String, Double>? = null,
    @SerializedName("beacon_battery_levels")
    var beaconBatteryLevels: Map<String, Int>? = null,
    @SerializedName("mode")
    var `private`: Int? = null,
    @SerializedName("model_type")
    var modelType: String? = null,
) {
    companion object {
        /**
         * A ready-made value for modelType, which is sent under the model_type key.
         */
        const val FixedBeaconModelType = "BBFP"
    }
}
