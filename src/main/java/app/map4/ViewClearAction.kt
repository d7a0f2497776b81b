package app.map4

import map.fragment.MapView2

/**
 * Stateless action that clears the map view.
 */
private object ViewClearAction : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.clear()
	}
}
