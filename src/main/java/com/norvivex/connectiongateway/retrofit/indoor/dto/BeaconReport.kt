package com.norvivex.connectiongateway.retrofit.indoor.dto

import serialization.JsonName

/**
 * Every field is nullable, so a report with absent keys still deserializes and callers must
 * null-check.
 */
data class BeaconReport(

    @JsonName("id") var id: Int? = null,
    @JsonName("server_id") var serverId: Int? = null,
    @JsonName("created_at") var createdAt: String? = null,
    @JsonName("position_beacon_measure_id") var positionBeaconMeasureId: Int? = null,
    @JsonName("beacon_code") var beaconCode: String? = null,
    @JsonName("signal") var signal: Float? = null,
    @JsonName("beacon_type") var beaconType: String? = null
)
