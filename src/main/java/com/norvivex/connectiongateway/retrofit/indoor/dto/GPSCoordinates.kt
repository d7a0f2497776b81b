/*
 * Gson-mapped latitude and longitude pair read from JSON keys lat and lon.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class GPSCoordinates(
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lon")
    var lon: Double,
)
