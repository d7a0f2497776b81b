package app.map4

import android.location.Location
import map.fragment.MapView2

/**
 * Sets the location and applies its floor; no redraw follows.
 */
private class ShowLocationAndSyncAction(private val location: Location, private val owner: MapPresenter) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setCurrentLocation(location)
		owner.applyFloorFromLocation(view, location)
	}
}
