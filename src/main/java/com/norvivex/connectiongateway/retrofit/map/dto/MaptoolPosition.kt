/*
 * Converts an Android Location into a payload for Gson, whose only field nests the readings under
 * the key position. The init block reads each value once from the Location and its extras, so
 * later changes to that Location do not reach this object. Readings the fix may lack become null.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import android.location.Location
import java.util.Date
import com.google.gson.annotations.SerializedName

class MaptoolPosition(location: Location) {

    @field:SerializedName("position")
    var position: Position

    init {
        val lat = location.latitude
        val lon = location.longitude
        // This is null only when the Location has no extras; when extras exist without
        // satellites_fix, Bundle.getInt yields 0 instead.
        val satellites = location.getExtras()?.getInt("satellites_fix")
        // floor is only reported when the extras actually contain it
        val floor = location.getExtras()?.takeIf { it.containsKey("floor") }?.getInt("floor")
        val accuracy = location.accuracy.toDouble()
        // Speed and heading stay null when the fix lacks them, and by default Gson leaves null
        // fields out of the JSON rather than sending 0.
        val speed =
            if (location.hasSpeed()) location.speed.toDouble() else null
        val altitude = location.altitude
        val heading =
            if (location.hasBearing()) location.bearing.toDouble() else null
        // location.time is in epoch milliseconds, which is what the Date constructor takes.
        val timestamp = Date(location.time)

        position = Position(
            lat, lon, satellites, floor,
            accuracy, speed, altitude, heading, timestamp
        )
    }

    override fun toString(): String {
        return "MaptoolPosition{" +
                "position=" + position +
                '}'
    }

    data class Position(
        @field:SerializedName("lat")
        internal var lat: Double,
        @field:SerializedName("lon")
        internal var lon: Double,
        @field:SerializedName("sat_count")
        internal var satCount: Int?,
        @field:SerializedName("floor")
        internal var floor: Int?,
        @field:SerializedName("accuracy")
        internal var accuracy: Double,
        @field:SerializedName("speed")
        internal var speed: Double?,
        @field:SerializedName("altitude")
        internal var altitude: Double,
        @field:SerializedName("heading")
        internal var heading: Double?,
        @field:SerializedName("timestamp")
        internal var timestamp: Date
    )
}
