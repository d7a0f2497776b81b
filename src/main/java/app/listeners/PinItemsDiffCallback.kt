/*
 * Lets DiffUtil compare two pin item lists: rows are the same item when their ids match, and
 * unchanged only when every field matches.
 */
package app.listeners

import androidx.recyclerview.widget.DiffUtil

internal class PinItemsDiffCallback(
    private val oldList: List<PinListItem>,
    private val newList: List<PinListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Data class equality, so a changed name or selection causes a rebind.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
