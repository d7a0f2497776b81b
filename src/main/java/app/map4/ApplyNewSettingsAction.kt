/*
 * Pushes the stored map grid mode setting into the given map screen view.
 */
package app.map4

import map.fragment.MapScreenView

class ApplyNewSettingsAction(private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.setGridModeActivated(owner.settings.isMapGridMode())
	}
}
