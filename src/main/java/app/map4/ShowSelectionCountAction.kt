/*
 * Shows the multi-select button with the count of selected ids, the call type and the visible
 * group types.
 */
package app.map4

import map.fragment.MapScreenView

class ShowSelectionCountAction(private val owner: MapPresenter) : (MapScreenView) -> Unit {
	override fun invoke(view: MapScreenView) {
		view.updateMultiSelectButton(true, owner.selectedIds.size, owner.callType, owner.visibleGroupTypes)
	}
}
