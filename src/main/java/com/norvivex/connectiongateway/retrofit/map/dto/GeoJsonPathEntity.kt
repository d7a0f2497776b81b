/*
 * Describes how a map path is drawn: stroke and fill flags, colors, opacities, dash pattern, line
 * ends and joins, and click behaviour. Gson reads and writes each property under the JSON key in
 * its annotation.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is required and has no default, so Kotlin callers must pass all
 * thirteen values.
 */
data class GeoJsonPathEntity(
    @field:SerializedName("stroke")
    var stroke: Boolean,
    @field:SerializedName("color")
    var color: String,
    @field:SerializedName("weight")
    var weight: Double,
    @field:SerializedName("opacity")
    var opacity: Double,
    @field:SerializedName("fill")
    var fill: Boolean,
    @field:SerializedName("fillColor")
    var fillColor: String,
    @field:SerializedName("fillOpacity")
    var fillOpacity: Double,
    @field:SerializedName("dashArray")
    var dashArray: String,
    @field:SerializedName("lineCap")
    var lineCap: String,
    @field:SerializedName("lineJoin")
    var lineJoin: String,
    @field:SerializedName("clickable")
    var clickable: Boolean,
    @field:SerializedName("pointerEvents")
    var pointerEvents: String,
    @field:SerializedName("className")
    var className: String
)
