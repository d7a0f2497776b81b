/*
 * Gson-mapped record tying a beacon code, type and signal strength to a position beacon measure by
 * id; every field is nullable and defaults to null.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class BeaconReport(

    @SerializedName("id") var id: Int? = null,
    @SerializedName("server_id") var serverId: Int? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("position_beacon_measure_id") var positionBeaconMeasureId: Int? = null,
    @SerializedName("beacon_code") var beaconCode: String? = null,
    @SerializedName("signal") var signal: Float? = null,
    @SerializedName("beacon_type") var beaconType: String? = null
)
