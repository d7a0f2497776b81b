/*
 * An item with several categories appears under each of them.
 */
package ui.category

interface ListCategoryItem {
    val id: Int
    val title: String
    val categories: List<ListCategory>
    val isSelected: Boolean
}
