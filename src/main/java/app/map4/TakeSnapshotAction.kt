package app.map4

import map.fragment.MapView2

/**
 * Stateless action that asks the map view for a snapshot.
 */
private object TakeSnapshotAction : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.takeSnapshot()
	}
}
