/*
 * Builds the onItemClick log text lazily, embedding the item's toString.
 */
package app.preset

import ui.category.ListCategoryItem

internal class ItemClickLogAction(private val item: ListCategoryItem) : () -> Any {
    override fun invoke() = "onItemClick: item=$item"
}
