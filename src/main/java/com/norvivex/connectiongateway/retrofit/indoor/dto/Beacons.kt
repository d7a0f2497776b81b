package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps the list of beacon records carried under the JSON key "beacons"; the list itself stays
 * null when never set.
 */
data class Beacons (

        @SerializedName("beacons") var beacons : List<Beacon>? = null

) {

    /**
     * When built without arguments, the timestamps and beaconCode start as empty strings, while
     * the ids and the allowed flag start as null.
     */
    data class Beacon (

            @SerializedName("id") var id: Int? = null,
            @SerializedName("server_id") var serverId: Int? = null,
            @SerializedName("created_at") var createdAt: String = "",
            @SerializedName("updated_at") var updatedAt: String = "",
            @SerializedName("location_id") var locationId: Int? = null,
            @SerializedName("beacon_code") var beaconCode: String = "",
            @SerializedName("allowed") var allowed: Boolean? = null
    )
}
