package com.norvivex.flex.features.map.common.model.mapbox.dto

import n1.b_2

/**
 * Top-level floor plan payload holding all buildings.
 */
data class FloorPlansDto(
    @b_2("buildings")
    val buildings: List<FloorPlanBuildingDto>
)
