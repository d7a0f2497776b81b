/*
 * A singleton action that asks the map screen view to refresh itself.
 */
package app.map4

import map.fragment.MapScreenView

object ViewRefreshAction : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.refresh()
	}
}
