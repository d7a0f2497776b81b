/*
 * Passes each category expand click straight to the view model's onCategoryExpandClick.
 */
package app.preset

import ui.category.ListCategory

class CategoryExpandHandler(private val receiver: SelectRouteReceiversViewModel) :
    (ListCategory) -> Unit {
    override fun invoke(category: ListCategory) {
        receiver.onCategoryExpandClick(category)
    }
}
