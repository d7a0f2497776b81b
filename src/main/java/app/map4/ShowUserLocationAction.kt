package app.map4

import android.location.Location
import map.fragment.MapView2

private class ShowUserLocationAction(private val location: Location, private val owner: MapPresenter) : (MapView2) -> Unit {
	/**
	 * Sets the location and its floor without forcing a refresh.
	 */
	override fun invoke(view: MapView2) {
		view.setCurrentLocation(location)
		owner.applyFloorFromLocation(view, location)
	}
}
