/*
 * Gson model for one building: its id, name and floor plans, mapped from snake_case JSON keys.
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlanBuildingDto(
    @SerializedName("building_id")
    val buildingId: Int,
    @SerializedName("building_name")
    val buildingName: String,
    @SerializedName("floor_plans")
    val floorPlans: List<FloorPlanDto>
)
