/*
 * Models a list of levels with a message and success flag, each level a Gson-mapped record whose
 * identity rests on its id and location id alone.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Levels may be null rather than empty, so callers must check both.
 */
data class InLevels(

    @SerializedName("levels")
    var levels: List<Level>? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null,
)

{

    /**
     * Unlike the other fields, z and floor default to -1 instead of null, so they are never null.
     */
    data class Level(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("server_id")
        var serverId: Int? = null,

        @SerializedName("created_at")
        var createdAt: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("updated_at")
        var updatedAt: String? = null,

        @SerializedName("location_id")
        var locationId: Int? = null,

        @SerializedName("map_image_file_id")
        var mapImageFileId: String? = null,

        @SerializedName("z")
        var z: Double = -1.0,

        @SerializedName("floor")
        var floor: Int = -1,

        @SerializedName("width")
        var width: Int? = null,

        @SerializedName("height")
        var height: Int? = null,

        @SerializedName("width_meters")
        var widthMeters: Float? = null,

        @SerializedName("height_meters")
        var heightMeters: Float? = null,

        @SerializedName("lat_lon")
        var latLon: Any? = null
    ) {

        // Levels are identified only by their id and location id
        override fun equals(other: Any?): Boolean {
            // So two levels with equal ids but a different name or floor compare equal, and two
            // levels with both ids null also match.
            return (other is Level) && id == other.id && locationId == other.locationId
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals; an Int hashes to its own value, so id 5 with
            // location 2 gives 5 xor 2 = 7.
            return (id?.hashCode() ?: 0) xor (locationId?.hashCode() ?: 0)
        }

        override fun toString(): String {
            // Prints every field, including those equals ignores.
            return "Level(" +
                "id=$id, " +
                "serverId=$serverId, " +
                "createdAt=$createdAt, " +
                "name=$name, " +
                "updatedAt=$updatedAt, " +
                "locationId=$locationId, " +
                "mapImageFileId=$mapImageFileId, " +
                "z=$z, " +
                "floor=$floor, " +
                "width=$width, " +
                "height=$height, " +
                "widthMeters=$widthMeters, " +
                "heightMeters=$heightMeters, " +
                "latLon=$latLon" +
                ")"
        }
    }
}
