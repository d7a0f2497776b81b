package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.b_2

data class IndoorPositionRequest(
    @b_2("beacon_signals")
    var beaconSignals: Map<String, Double>? = null,
    @b_2("beacon_battery_levels")
    var beaconBatteryLevels: Map<String, Int>? = null,
    @b_2("mode")
    var `private`: Int? = null,
    @b_2("model_type")
    var modelType: String? = null,
) {
    companion object {
        /**
         * A model type value sent as modelType.
         */
        const val FixedBeaconModelType = "BBFP"
    }
}
