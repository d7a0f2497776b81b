/*
 * Response carrying waypoints; unlike PositionsResponse, message and success are nullable here, so
 * callers must handle null.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class WaypointsResponseDto(
    @SerializedName("waypoints")
    val waypoints: List<WaypointDto> = listOf(),
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("success")
    val success: Boolean? = null
)
