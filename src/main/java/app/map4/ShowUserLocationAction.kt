/*
 * Sends a location to the view and has the presenter apply the floor from it, with no refresh
 * afterwards.
 */
package app.map4

import android.location.Location
import map.fragment.MapScreenView

class ShowUserLocationAction(private val location: Location, private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onLocationChanged(location)
		owner.applyFloorFromLocation(view, location)
	}
}
