package app.map4

import app.pelletia.WelsaFen
import map.fragment.MapView2

/**
 * Forwards the tour, the index and the count to the map view unchanged.
 */
private class ShowTaskProgressAction(private val task: WelsaFen, private val index: Int, private val count: Int) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.showTaskProgress(task, index, count)
	}
}
