/*
 * Gson model for one floor plan: floor number, name, coordinate lists of doubles and a file id.
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlanDto(
    @SerializedName("floor")
    val floor: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("coordinates")
    val coordinates: List<List<Double>>,
    @SerializedName("file_id")
    val fileId: String
)
