/*
 * Adapts two item lists and an ItemDiffCallbacks to DiffUtil.Callback, letting isSameItem decide
 * item identity while content checks and payload requests only notify the callbacks. Because no
 * payload is ever returned, diffs from this callback carry insertions, removals and moves but
 * never change events.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

class ItemDiffCallback<Item : IItem<out RecyclerView.ViewHolder>>(
  oldItems: List<Item>,
  newItems: List<Item>,
  val callbacks: ItemDiffCallbacks<Item>,
) : DiffUtil.Callback() {
  val oldItems = oldItems
  val newItems = newItems
  override fun getOldListSize(): Int {
    return oldItems.size
  }

  override fun getNewListSize(): Int {
    return newItems.size
  }

  /**
   * DiffUtil passes an index into the old list and an index into the new list respectively.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return callbacks.isSameItem(oldItems[oldItemPosition], newItems[newItemPosition])
  }

  // Contents always count as unchanged; the callbacks are only notified.
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    callbacks.onContentsChecked(oldItems[oldItemPosition], newItems[newItemPosition])
    return true
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    callbacks.onChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
    return null
  }
}
