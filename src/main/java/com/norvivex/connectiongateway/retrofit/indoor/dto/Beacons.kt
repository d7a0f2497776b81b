package com.norvivex.connectiongateway.retrofit.indoor.dto

import serialization.JsonName

data class Beacons (

        @JsonName("beacons") var beacons : List<Beacon>? = null

) {

    /**
     * createdAt, updatedAt and beaconCode default to empty strings rather than null, unlike the
     * other fields.
     */
    data class Beacon (

            @JsonName("id") var id: Int? = null,
            @JsonName("server_id") var serverId: Int? = null,
            @JsonName("created_at") var createdAt: String = "",
            @JsonName("updated_at") var updatedAt: String = "",
            @JsonName("location_id") var locationId: Int? = null,
            @JsonName("beacon_code") var beaconCode: String = "",
            @JsonName("allowed") var allowed: Boolean? = null
    )
}
