/*
 * Carries one positioned beacon measurement, and Gson maps each JSON key to its property.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so JSON keys that are absent leave nulls, and
 * author_id is read into userId.
 */
data class PositionBeaconMeasure(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("server_id") var serverId: Int? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("level_id") var level_id: Int? = null,
    @SerializedName("author_id") var userId: Int? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("pixel_coordinates") var pixelCoordinates: PixelCoordinates? = null,
    @SerializedName("gps_coordinates") var gpsCoordinates: GPSCoordinates? = null,
    @SerializedName("beacon_reports") var beaconReports: List<BeaconReport>? = null
)
