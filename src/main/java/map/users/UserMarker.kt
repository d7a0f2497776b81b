package map.users

import dt.e_2
import ft.h_2
import map.MapUser
import map.MarkerSelection
import map.MarkerSettings.Visibility

/**
 * Starts at coordinates 0.0, 0.0. The real position is only set by update.
 */
class UserMarker(user: MapUser, private val iconSelector: UserIconCache) : h_2(e_2(0.0, 0.0)) {

    var label = UserLabel(user.name)
    var visible: Boolean = true

    init {
        // hotspot: anchor at the bottom center
        this.c = 3
    }

    /**
     * Rebuilds the label and icon from the user on every call, so a marker can be reused for the
     * same user as their state changes.
     */
    fun update(user: MapUser) {
        this.label = UserLabel(user.name)

        (this.a as e_2).apply {
            b = user.location.latitude
            a = user.location.longitude
        }

        this.visible = (user.markersVisibility != Visibility.Hidden)

        // The current user with a live location is never drawn as last known, whatever its
        // visibility. Otherwise every visibility except Visible counts as last known.
        val lastKnown = if (user.isCurrent && user.hasLiveLocation) false else when (user.markersVisibility) {
            Visibility.Visible -> false
            Visibility.Hidden -> true
            Visibility.Emergency -> true
        }

        b = iconSelector.iconFor(MarkerSelection(user.isTalking, lastKnown, user.isCurrent, user.isBridge, user.isEmergency))
    }
}
