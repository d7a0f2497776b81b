/*
 * A singleton action that calls start on a MapView2 when invoked.
 */
package app.map4

import map.fragment.MapView2

private object ViewStartAction : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.start()
	}
}
