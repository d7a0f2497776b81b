/*
 * Applies the stored Boolean to the view through setFlag when invoked.
 */
package app.map4

import map.fragment.MapView2

private class SetViewFlagAction(private val flag: Boolean) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setFlag(flag)
	}
}
