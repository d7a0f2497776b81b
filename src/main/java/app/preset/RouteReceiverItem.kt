package app.preset

import ui.category.ListCategory
import ui.category.ListCategoryItem

/**
 * Selectable row that can sit under several categories at once.
 */
data class RouteReceiverItem(
    override val id: Int,
    override val stringValue: String,
    override val selected: Boolean,
    override val categories: List<ListCategory>
) : ListCategoryItem
