/*
 * Runs a check on a clicked expandable item: it returns normally when the item is collapsed and
 * throws NullPointerException when it is expanded.
 */
package app.expandable

import adapter.ExpandableItem
import adapter.ItemBinding
import androidx.recyclerview.widget.RecyclerView

class ExpandableCheckAction(
    val self: ExpandableListener<ItemBinding<out RecyclerView.ViewHolder>>,
    position: Int
) : (ExpandableItem) -> Unit {

    override fun invoke(expandableItem: ExpandableItem) {
        if (expandableItem.isExpanded()) throw NullPointerException()
    }
}
