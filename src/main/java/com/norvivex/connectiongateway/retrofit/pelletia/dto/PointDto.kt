/*
 * Describes one map point as Gson reads it from JSON: visit state, delay values, number, order,
 * name, coordinates, text, an icon, a marker style, and a circle with its own radius and style.
 * Nested JSON objects map onto the inner classes. Their properties have private setters, so their
 * values come only from Gson writing the fields reflectively. The first five properties are var
 * and can change after parsing; the rest are fixed at construction.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys absent from
 * the JSON keep these defaults, for example visited false, delay 0 and a circle radius of 0.0. The
 * JSON keys id_data and order map to id and pointOrder.
 */
data class PointDto(
    @SerializedName("visited") var visited: Boolean = false,
    @SerializedName("delay") var delay: Long = 0L,
    @SerializedName("min_delay") var minDelay: Long? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("id_data") var id: String? = null,
    @SerializedName("pointNum") val pointNum: Int = 0,
    @SerializedName("order") val pointOrder: Int? = null,
    @SerializedName("pointName") val pointName: String? = null,
    @SerializedName("pointLatLng") val pointLatLng: PointLatLng? = null,
    @SerializedName("pointLabel") val pointLabel: String? = null,
    @SerializedName("pointDetail") val pointDetail: String? = null,
    @SerializedName("pointFill") val pointFill: String? = null,
    @SerializedName("pointIcon") val pointIcon: PointIcon? = null,
    @SerializedName("pointStyle") val pointStyle: PointStyle? = null,
    @SerializedName("pointCircleRadius") val pointCircleRadius: Double = 0.0,
    @SerializedName("pointCircleStyle") val pointCircleStyle: PointCircleStyle? = null
) {

    /**
     * A missing lat or lng key leaves 0.0, which cannot be told apart from a real zero coordinate.
     */
    inner class PointLatLng {
        @SerializedName("lat")
        var lat: Double = 0.0
            private set

        @SerializedName("lng")
        var lng: Double = 0.0
            private set
    }

    inner class PointIcon {
        @SerializedName("className")
        var className: String? = null
            private set

        @SerializedName("html")
        var html: String? = null
            private set

        @SerializedName("iconAnchor")
        var iconAnchor: IconAnchor? = null
            private set

        @SerializedName("iconSize")
        var iconSize: IconSize? = null
            private set
    }

    /**
     * Has the same x/y shape as IconSize but is a separate type, read from the iconAnchor key.
     */
    inner class IconAnchor {
        @SerializedName("x")
        var x: Double = 0.0
            private set

        @SerializedName("y")
        var y: Double = 0.0
            private set
    }

    inner class IconSize {
        @SerializedName("x")
        var x: Double = 0.0
            private set

        @SerializedName("y")
        var y: Double = 0.0
            private set
    }

    inner class PointStyle {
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

        /**
         * Opacity values absent from the JSON default to 0.0, not to a visible level.
         */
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

    /**
     * Carries the same keys as PointStyle plus dashArray, and is read from pointCircleStyle.
     */
    inner class PointCircleStyle {
        @SerializedName("className")
        var className: String? = null
            private set

        @SerializedName("clickable")
        var clickable: Boolean = false
            private set

        @SerializedName("color")
        var color: String? = null
            private set

        @SerializedName("dashArray")
        var dashArray: String? = null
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
