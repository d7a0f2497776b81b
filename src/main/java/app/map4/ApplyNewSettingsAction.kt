package app.map4

import map.fragment.MapView2

/**
 * Applies the grid mode setting as it stands when the action runs.
 */
private class ApplyNewSettingsAction(private val owner: MapPresenter) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setGridMode(owner.appSettings.isMapGridMode)
	}
}
