package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

/**
 * Waypoints reply; message and success default to null, so absent differs from false.
 */
data class WaypointsResponseDto(
    @b_2("waypoints")
    val waypoints: List<WaypointDto> = listOf(),
    @b_2("message")
    val message: String? = null,
    @b_2("success")
    val success: Boolean? = null
)
