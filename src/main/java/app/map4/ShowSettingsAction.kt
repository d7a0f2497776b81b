package app.map4

import map.fragment.MapView2

/**
 * Applies the compass mode setting as it stands when the action runs.
 */
private class ShowSettingsAction(private val owner: MapPresenter) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setCompassMode(owner.appSettings.isMapCompassMode)
	}
}
