/*
 * Gson maps the server's indoor position reply onto these classes. The JSON "position" object
 * fills content, and message and success sit beside it. Callers read success and message, then the
 * fix inside content.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also emits a no-arg constructor, and keys missing from
 * the reply stay null.
 */
data class IndoorPositionResponse(
    @SerializedName("position")
    var content: Content? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null,
) {

    /**
     * One position fix: its ids, a time, and the same point given as GPS and as pixel coordinates.
     * A missing floor stays 0.
     */
    data class Content(
        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("location_id")
        var locationId: Int? = null,

        @SerializedName("level_id")
        var levelId: Int? = null,

        @SerializedName("user_id")
        var userId: Int? = null,

        @SerializedName("time")
        var time: Date? = null,

        @SerializedName("gps_coordinates")
        var gpsCoordinates: GPSCoordinates? = null,

        @SerializedName("pixel_coordinates")
        var pixelCoordinates: PixelCoordinates? = null,

        @SerializedName("floor")
        var floor: Int = 0,
    )
}
