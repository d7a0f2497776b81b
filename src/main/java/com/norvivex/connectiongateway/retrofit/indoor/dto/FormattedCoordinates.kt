package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Groups normalized, GPS and pixel coordinate objects under their JSON keys; each defaults to
 * null, so any of them may be missing.
 */
data class FormattedCoordinates(

        @SerializedName("normalized_coordinates") var normalizedCoordinates: NormalizedCoordinates? = null,
        @SerializedName("gps_coordinates") var gpsCoordinates: GPSCoordinates? = null,
        @SerializedName("pixel_coordinates") var pixelCoordinates: PixelCoordinates? = null
)
