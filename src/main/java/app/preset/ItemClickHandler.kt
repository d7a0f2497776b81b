/*
 * Passes each clicked list item unchanged to the view model's onItemClick.
 */
package app.preset

import ui.category.ListCategoryItem

class ItemClickHandler(private val receiver: SelectRouteReceiversViewModel) :
    (ListCategoryItem) -> Unit {
    override fun invoke(item: ListCategoryItem) {
        receiver.onItemClick(item)
    }
}
