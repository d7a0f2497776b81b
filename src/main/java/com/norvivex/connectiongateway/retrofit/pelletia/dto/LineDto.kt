/*
 * Holds one named polyline as Gson reads it from JSON: an ordered list of latitude/longitude
 * points and a style object of drawing options. Every field is nullable or defaulted, so absent
 * keys leave null, 0.0 or false.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class LineDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("latlngs")
    val latlngs : ArrayList<Latlng>? = null,
    @SerializedName("style")
    val style: Style? = null
) {

    /**
     * One vertex of the line; the private setters mean only reflection-based deserialization fills
     * lat and lng, and other code can only read them.
     */
    inner class Latlng {
        @SerializedName("lat")
        var lat: Double = 0.0
            private set
        @SerializedName("lng")
        var lng: Double = 0.0
            private set
    }

    /**
     * Drawing options keyed by their JSON names; the opacities and weight are plain doubles with
     * no range check here.
     */
    inner class Style {
        @SerializedName("className")
        var className: String? = null
            private set
        @SerializedName("clickable")
        var clickable: Boolean = false
            private set
        @SerializedName("color")
        var color: String? = null
            private set
        @SerializedName("fill")
        var fill: Boolean = false
            private set
        @SerializedName("fillColor")
        var fillColor: String? = null
            private set
        @SerializedName("fillOpacity")
        var fillOpacity: Double = 0.0
            private set
        @SerializedName("opacity")
        var opacity: Double = 0.0
            private set
        @SerializedName("stroke")
        var stroke: Boolean = false
            private set
        @SerializedName("weight")
        var weight: Double = 0.0
            private set
    }
}
