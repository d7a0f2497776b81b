/*
 * Latitude and longitude pair; undefined() gives 0.0, 0.0 as the undefined position.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class WelsaFenGPS(
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lon")
    var lon: Double
) {
    companion object {
        fun undefined() = WelsaFenGPS(0.0, 0.0)
    }
}
