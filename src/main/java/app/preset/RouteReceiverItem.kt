/*
 * List item with an id and categories; title and isSelected just return the stored string and
 * selected flag.
 */
package app.preset

import ui.category.ListCategory
import ui.category.ListCategoryItem

data class RouteReceiverItem(
    override val id: Int,
    val stringValue: String,
    val selected: Boolean,
    override val categories: List<ListCategory>
) : ListCategoryItem {
    override val title: String get() = stringValue

    override val isSelected: Boolean get() = selected
}
