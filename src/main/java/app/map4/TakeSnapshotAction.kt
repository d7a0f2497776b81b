/*
 * Asks the map screen view to take a snapshot when invoked.
 */
package app.map4

import map.fragment.MapScreenView

object TakeSnapshotAction : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.takeSnapshot()
	}
}
