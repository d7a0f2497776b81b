package com.norvivex.connectiongateway.retrofit.indoor.dto

import java.util.Date

import n1.b_2

/**
 * Every field is nullable with a default, so a body missing any key still deserializes. Callers
 * must check success and content for null before use.
 */
data class IndoorPositionResponse(
    @b_2("position")
    var content: Content? = null,

    @b_2("message")
    var message: String? = null,

    @b_2("success")
    var success: Boolean? = null,
) {

    /**
     * Position fields are nullable, but floor defaults to 0 when absent, so a missing floor cannot
     * be told apart from floor 0.
     */
    data class Content(
        @b_2("id")
        var id: Int? = null,

        @b_2("location_id")
        var locationId: Int? = null,

        @b_2("level_id")
        var levelId: Int? = null,

        @b_2("user_id")
        var userId: Int? = null,

        @b_2("time")
        var time: Date? = null,

        @b_2("gps_coordinates")
        var gpsCoordinates: GPSCoordinates? = null,

        @b_2("pixel_coordinates")
        var pixelCoordinates: PixelCoordinates? = null,

        @b_2("floor")
        var floor: Int = 0,
    )
}
