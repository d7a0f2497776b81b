/*
 * Builds the body for sharing a position: a required nested position plus an optional mode.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class SharePositionRequest(
    @SerializedName("position") var gpsPosition: GpsPosition,
    @SerializedName("mode") var `private`: Int? = null,
) {

    data class GpsPosition(
        @SerializedName("location_id") var locationId: Int? = null,
        @SerializedName("level_id") var levelId: Int? = null,
        @SerializedName("server_id") var serverId: Int? = null,
        @SerializedName("gps_coordinates") var gpsCoordinates: GPSCoordinates? = null,
    )

}
