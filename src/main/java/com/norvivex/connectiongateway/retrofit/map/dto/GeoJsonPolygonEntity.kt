/*
 * Wraps GeoJSON polygon coordinates as rings of positions, each position an array of numbers.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class GeoJsonPolygonEntity(
    @field:SerializedName("coordinates")
    var coordinates: Array<Array<Array<Double>>>
)
