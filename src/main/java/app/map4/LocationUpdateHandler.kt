/*
 * Draws a point at each new location on the map layer, then queues ShowLocationOnlyAction for the
 * view.
 */
package app.map4

import android.location.Location
import com.norvivex.flex.novatek.R

private class LocationUpdateHandler(private val owner: MapPresenter) : (Location) -> Unit {
	override fun invoke(location: Location) {
		val presenter = owner
		// With no map layer, no point is drawn, but the view event below is still sent.
		presenter.mapLayer?.showPoint(location, R.drawable.ic_map_point)
		presenter.eventSubject.onNext(ShowLocationOnlyAction(location))
	}
}
