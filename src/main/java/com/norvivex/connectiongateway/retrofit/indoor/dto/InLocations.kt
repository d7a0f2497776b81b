package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.b_2

/**
 * A null locations list is distinct from an empty one; callers must handle both.
 */
data class InLocations(
    @b_2("locations")
    var locations: List<InLocations.Location>? = null,
    @b_2("message")
    var message: String? = null,
    @b_2("success")
    var success: Boolean? = null
) {
    /**
     * Every field is nullable with a null default, so a Location can be built with no arguments.
     * The generated equals and hashCode compare the coordinates array by reference, not by
     * content, so two Locations with equal polygons are still unequal.
     */
    data class Location(
        @b_2("id")
        var id: Int? = null,
        @b_2("server_id")
        var serverId: Int? = null,
        @b_2("created_at")
        var createdAt: String? = null,
        @b_2("updated_at")
        var updatedAt: String? = null,
        @b_2("model_file_id")
        var modelFileId: Any? = null,
        @b_2("name")
        var name: String? = null,
        @b_2("description")
        var description: Any? = null,
        @b_2("trained")
        var trained: Boolean? = null,
        @b_2("dm_project_id")
        var dmProjectId: String? = null,
        @b_2("dm_map_file_id")
        var dmFileId: String? = null,
        @b_2("dm_home_lat")
        var dmHomeLat: Double? = null,
        @b_2("dm_home_lon")
        var dmHomeLon: Double? = null,
        @b_2("dm_home_z")
        var dmHomeZ: Double? = null,
        @b_2("polygon")
        var coordinates: Array<Array<Array<Double?>?>?>? = null,
    )
}
