package app.map4

import map.fragment.MapView2

/**
 * Applies the night mode setting as it stands when the action runs.
 */
private class ApplyTrackingStateAction(private val owner: MapPresenter) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setNightMode(owner.appSettings.isMapNightMode)
	}
}
