/*
 * Gson binds each property to the JSON key in its SerializedName, so Kotlin names such as
 * defaultMapCenter can differ from the keys. Levels appear both at the top level and inside each
 * building.
 */
package com.norvivex.flex.features.calterix_positioning.data.dto

import com.google.gson.annotations.SerializedName

data class CalterixMapConfigDto(
    @SerializedName("name") var name: String,
    @SerializedName("locationid") var locationid: Int,
    @SerializedName("backgroundprovider") var backgroundProvider: String,
    @SerializedName("centre") var defaultMapCenter: String,
    @SerializedName("levels") var levels: List<LevelDto>,
    @SerializedName("buildings") var buildings: List<BuildingDto>
) {
    data class LevelDto(
        @SerializedName("name") var name: String,
        @SerializedName("id") var id: Int
    )

    /**
     * Used both for a building's single coord point and for each point of its area list, while the
     * top-level centre stays a plain String.
     */
    data class CoordinatesDto(
        @SerializedName("lat") var latitude: Double,
        @SerializedName("lon") var longitude: Double
    )

    data class BuildingDto(
        @SerializedName("name") var name: String,
        @SerializedName("coord") var coordinates: CoordinatesDto,
        @SerializedName("area") var area: List<CoordinatesDto>,
        @SerializedName("levels") var levels: List<LevelDto>
    )
}
