/*
 * Holds one zone feature: id, type, polygon geometry and style properties.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZoneDto(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("geometry")
    var geometry: GeoJsonPolygonEntity? = null,
    @SerializedName("properties")
    var properties: ZonePropertiesEntity? = null
) {
    // Zones are compared by id only.
    override fun equals(other: Any?): Boolean {
        return other != null && other is ZoneDto && id == other.id
    }

    override fun hashCode(): Int {
        // Hashing by id alone matches equals, so sets and maps treat zones with equal ids as
        // duplicates.
        return id
    }
}
