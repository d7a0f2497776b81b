/*
 * Passes a WelsaFen with an index and a count to the view's showWelsaFenPoint.
 */
package app.map4

import app.pelletia.WelsaFen
import map.fragment.MapScreenView

class ShowTaskProgressAction(private val task: WelsaFen, private val index: Int, private val count: Int) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.showWelsaFenPoint(task, index, count)
	}
}
