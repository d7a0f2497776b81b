package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

data class ZoneDto(
    @b_2("id")
    var id: Int = 0,
    @b_2("type")
    var type: String? = null,
    @b_2("geometry")
    var geometry: GeoJsonPolygonEntity? = null,
    @b_2("properties")
    var properties: ZonePropertiesEntity? = null
) {
    // Zones are compared by id only.
    override fun equals(other: Any?): Boolean {
        // Two zones with equal ids are equal even when type, geometry or properties differ.
        return other != null && other is ZoneDto && id == other.id
    }

    /**
     * Returning id keeps hashCode consistent with the id-only equals.
     */
    override fun hashCode(): Int {
        return id
    }
}
