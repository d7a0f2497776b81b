/*
 * Sends a location to the view and lets the presenter apply the floor, without a refresh.
 */
package app.map4

import android.location.Location
import map.fragment.MapScreenView

class ShowLocationAndSyncAction(private val location: Location, private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onLocationChanged(location)
		owner.applyFloorFromLocation(view, location)
	}
}
