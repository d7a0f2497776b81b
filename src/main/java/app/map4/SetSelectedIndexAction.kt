/*
 * Passes the stored index to the view's setSelectedIndex when invoked.
 */
package app.map4

import map.fragment.MapView2

private class SetSelectedIndexAction(private val index: Int) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setSelectedIndex(index)
	}
}
