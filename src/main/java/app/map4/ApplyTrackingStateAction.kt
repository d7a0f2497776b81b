/*
 * Tells the map screen view whether night mode is currently on in settings.
 */
package app.map4

import map.fragment.MapScreenView

class ApplyTrackingStateAction(private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onNightModeChanged(owner.settings.isMapNightMode())
	}
}
