/*
 * Gson root model holding the list of buildings under "buildings".
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlansDto(
    @SerializedName("buildings")
    val buildings: List<FloorPlanBuildingDto>
)
