package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Every field defaults to null, so the JSON may omit any of them.
 */
data class LineDto(
    @b_2("name")
    val name: String? = null,
    @b_2("latlngs")
    val latlngs : ArrayList<Latlng>? = null,
    @b_2("style")
    val style: Style? = null
) {

    /**
     * An inner class holds a reference to its LineDto, so it cannot be built on its own.
     */
    inner class Latlng {
        @b_2("lat")
        var lat: Double = 0.0
            private set
        @b_2("lng")
        var lng: Double = 0.0
            private set
    }

    /**
     * Setters are private, so values come only from deserialization; a missing key keeps its
     * default of false, 0.0 or null.
     */
    inner class Style {
        @b_2("className")
        var className: String? = null
            private set
        @b_2("clickable")
        var clickable: Boolean = false
            private set
        @b_2("color")
        var color: String? = null
            private set
        @b_2("fill")
        var fill: Boolean = false
            private set
        @b_2("fillColor")
        var fillColor: String? = null
            private set
        @b_2("fillOpacity")
        var fillOpacity: Double = 0.0
            private set
        @b_2("opacity")
        var opacity: Double = 0.0
            private set
        @b_2("stroke")
        var stroke: Boolean = false
            private set
        @b_2("weight")
        var weight: Double = 0.0
            private set
    }
}
