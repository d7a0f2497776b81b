package app.map4

import map.fragment.MapView2

/**
 * Stateless action that redraws the map view.
 */
private object ViewRefreshAction : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.refresh()
	}
}
