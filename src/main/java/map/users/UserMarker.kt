/*
 * Holds one user's map marker, its position, label, visibility and pin icon, all refreshed from a
 * MapUser by update. The drawer calls update right after construction, so the initial (0,0) point
 * is replaced before the marker is drawn.
 */
package map.users

import map.MapUser
import map.MarkerSelection
import map.MarkerIcon.Visibility
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.OverlayItem

class UserMarker(user: MapUser, private val iconSelector: UserIconCache) : OverlayItem(null, null, GeoPoint(0.0, 0.0)) {

    var label = UserLabel(user.name)
    var visible: Boolean = true

    /**
     * The hotspot as the drawer's placement switch numbers it: NONE is 1, CENTER 2, BOTTOM_CENTER 3
     * and so on in HotspotPlace order.
     */
    val hotspotGravity: Int
        get() = markerHotspot.ordinal + 1

    init {
        // hotspot: anchor at the bottom center
        this.markerHotspot = OverlayItem.HotspotPlace.BOTTOM_CENTER
    }

    fun update(user: MapUser) {
        this.label = UserLabel(user.name)

        (this.point as GeoPoint).apply {
            latitude = user.location.latitude
            longitude = user.location.longitude
        }

        this.visible = (user.markersVisibility != Visibility.Hidden)

        // For example, a current user with live location never gets the last-known pin, while any
        // other user marked Hidden or PunctualHidden does.
        val lastKnown = if (user.isCurrent && user.hasLiveLocation) false else when (user.markersVisibility) {
            Visibility.Visible -> false
            Visibility.Hidden -> true
            Visibility.PunctualHidden -> true
        }

        setMarker(iconSelector.iconFor(MarkerSelection(user.isTalking, lastKnown, user.isCurrent, user.isBridge, user.isEmergency)))
    }
}
