/*
 * Tells the view, through onWelsaFenFinished, that the WelsaFen has finished.
 */
package app.map4

import map.fragment.MapScreenView

object ViewClearAction : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.onWelsaFenFinished()
	}
}
