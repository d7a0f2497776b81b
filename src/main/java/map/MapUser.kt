/*
 * Immutable snapshot of one user as drawn on the map, holding position, marker visibility and
 * status flags; the get-only properties expose the same fields under other names.
 */
package map

import android.location.Location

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
) {
    /** The names the map overlays read these fields under. */
    val location: Location get() = position
    /**
     * These aliases are not constructor parameters, so the generated equals, hashCode, copy and
     * toString ignore them.
     */
    val isCurrent: Boolean get() = current
    val hasLiveLocation: Boolean get() = online
    val markersVisibility: MarkerIcon.Visibility get() = iconCondition
    val isTalking: Boolean get() = talking
    val isBridge: Boolean get() = bridge
    val isEmergency: Boolean get() = emergency
}
