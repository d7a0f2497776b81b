/*
 * Sends a location to the view, lets the presenter apply the floor from it, then refreshes the
 * view.
 */
package app.map4

import android.location.Location
import map.fragment.MapScreenView

class ShowLocationAction(private val location: Location, private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onLocationChanged(location)
		owner.applyFloorFromLocation(view, location)
		view.refresh()
	}
}
