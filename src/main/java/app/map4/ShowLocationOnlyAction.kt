/*
 * Forwards a location to the view, with no floor update and no refresh.
 */
package app.map4

import android.location.Location
import map.fragment.MapScreenView

class ShowLocationOnlyAction(private val location: Location) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onLocationChanged(location)
	}
}
