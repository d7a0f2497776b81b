/*
 * Passes a category and its multi-selection state unchanged to onCategorySelectClick, as a
 * two-argument function value.
 */
package app.preset

import ui.MultiSelectionState
import ui.category.ListCategory

class CategorySelectHandler(private val receiver: SelectRouteReceiversViewModel) :
    (ListCategory, MultiSelectionState) -> Unit {
    override fun invoke(category: ListCategory, selectionState: MultiSelectionState) {
        receiver.onCategorySelectClick(category, selectionState)
    }
}
