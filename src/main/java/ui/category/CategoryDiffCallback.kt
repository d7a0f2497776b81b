/*
 * Matches rows of consecutive flat lists for ListAdapter. A header never matches, so every header
 * is treated as new and rebound on each submitted list, which refreshes its aggregate checkbox.
 * Item rows match only when id, title and selection all agree, and the type check then treats
 * matched rows as unchanged.
 */
package ui.category

import androidx.recyclerview.widget.DiffUtil

object CategoryDiffCallback : DiffUtil.ItemCallback<CategoryFlatDataItem>() {

    override fun areItemsTheSame(
        oldItem: CategoryFlatDataItem,
        newItem: CategoryFlatDataItem,
    ): Boolean = with(oldItem.item) {
        val other = newItem.item
        when {
            this is ListCategory && other is ListCategory -> false
            this is ListCategoryItem && other is ListCategoryItem ->
                id == other.id &&
                        title == other.title &&
                        isSelected == other.isSelected
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: CategoryFlatDataItem,
        newItem: CategoryFlatDataItem,
    ): Boolean = oldItem.type == newItem.type
}
