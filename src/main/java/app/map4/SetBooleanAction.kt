/*
 * Sets the enabled state of a MapView2 to the stored flag.
 */
package app.map4

import map.fragment.MapView2

private class SetBooleanAction(private val flag: Boolean) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setEnabled(flag)
	}
}
