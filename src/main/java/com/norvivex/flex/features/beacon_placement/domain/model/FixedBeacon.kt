package com.norvivex.flex.features.beacon_placement.domain.model

import java.util.Date

/**
 * A fixed beacon of the beacon placement: its code ([id]), the level it hangs on, name and note,
 * its map position, whether it is placed, its battery level and when the server saw it last.
 */
data class FixedBeacon(
    val id: String,
    val level: Int = 0,
    val name: String = "",
    val note: String = "",
    val location: Location = NO_LOCATION,
    val status: BeaconStatus = DEFAULT_STATUS,
    val batteryLevel: Int = 0,
    val lastSeen: Date? = NO_LAST_SEEN,
) {
    /**
     * A beacon's map position in degrees.
     */
    data class Location(val latitude: Double, val longitude: Double) {
        fun isValid(): Boolean = isValidLatitude(latitude) && isValidLongitude(longitude)

        companion object {
            fun isValidLatitude(latitude: Double): Boolean = latitude in -90.0..90.0

            fun isValidLongitude(longitude: Double): Boolean = longitude in -180.0..180.0
        }
    }

    /**
     * Placement state as the server's "placed" field names it.
     */
    enum class BeaconStatus(val value: String) {
        NOT_DEPLOYED("not_deployed"),
        NOT_PLACED("not_placed"),
        PLACED("placed");

        companion object {
            fun byName(name: String?): BeaconStatus? = values().firstOrNull { it.value == name }
        }
    }

    companion object {
        /** Position of a beacon that has none yet (outside the valid range). */
        val NO_LOCATION = Location(Double.MAX_VALUE, Double.MAX_VALUE)
        val DEFAULT_STATUS = BeaconStatus.NOT_DEPLOYED
        val NO_LAST_SEEN: Date? = null
    }
}
