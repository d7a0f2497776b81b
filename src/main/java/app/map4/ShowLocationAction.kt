package app.map4

import android.location.Location
import map.fragment.MapView2

private class ShowLocationAction(private val location: Location, private val owner: MapPresenter) : (MapView2) -> Unit {
	/**
	 * Sets the location, then applies its floor, then redraws, so the refresh sees both changes.
	 */
	override fun invoke(view: MapView2) {
		view.setCurrentLocation(location)
		owner.applyFloorFromLocation(view, location)
		view.refresh()
	}
}
