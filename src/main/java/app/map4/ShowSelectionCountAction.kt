package app.map4

import map.fragment.MapView2

/**
 * Shows the selection count with its type and the visible group types.
 */
private class ShowSelectionCountAction(private val owner: MapPresenter) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.showSelectionCount(true, owner.selectedIds.size, owner.selectedType, owner.visibleGroupTypes)
	}
}
