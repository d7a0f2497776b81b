package app.map4

import android.location.Location
import map.fragment.MapView2

/**
 * Sets only the location; the floor and the redraw are left alone.
 */
private class ShowLocationOnlyAction(private val location: Location) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setCurrentLocation(location)
	}
}
