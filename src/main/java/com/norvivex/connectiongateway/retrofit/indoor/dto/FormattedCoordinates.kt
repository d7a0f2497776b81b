package com.norvivex.connectiongateway.retrofit.indoor.dto

import serialization.JsonName

/**
 * Each coordinate form is optional, so any combination of the three may be present.
 */
data class FormattedCoordinates(

        @JsonName("normalized_coordinates") var normalizedCoordinates: NormalizedCoordinates? = null,
        @JsonName("gps_coordinates") var gpsCoordinates: GPSCoordinates? = null,
        @JsonName("pixel_coordinates") var pixelCoordinates: PixelCoordinates? = null
)
