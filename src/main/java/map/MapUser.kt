package map

import android.location.Location

/**
 * Snapshot of one user as drawn on the map; position time is used for staleness.
 */
data class MapUser(
    val id: Int,
    val name: String,
    val selected: Boolean,
    val position: Location,
    val iconCondition: MarkerIcon.Visibility,
    val emergency: Boolean,
    val talking: Boolean,
    val current: Boolean,
    val online: Boolean,
    val bridge: Boolean
)
