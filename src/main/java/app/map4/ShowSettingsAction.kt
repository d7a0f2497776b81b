/*
 * Tells the view whether compass mode is on in the stored settings.
 */
package app.map4

import map.fragment.MapScreenView

class ShowSettingsAction(private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onCompassModeChanged(owner.settings.isMapCompassMode())
	}
}
