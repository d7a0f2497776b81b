/*
 * One row: a ListCategory with type 0, or a ListCategoryItem with type 1.
 */
package ui.category

data class CategoryFlatDataItem(
    val item: Any,
    val type: Int,
)
