package app.diff

import com.mikepenz.fastadapter.diff.DiffCallback

/**
 * Item comparison callbacks used by [ItemDiffCallback], and by FastAdapterDiffUtil as its
 * [DiffCallback]: contents always count as unchanged and no payload is given, as in
 * [ItemDiffCallback].
 */
interface ItemDiffCallbacks<Item> : DiffCallback<Item> {
  /**
   * Decides whether two entries are the same item; contents are then never compared by the diff.
   */
  fun isSameItem(oldItem: Item, newItem: Item): Boolean

  fun onContentsChecked(oldItem: Item, newItem: Item)

  fun onChangePayload(oldItem: Item, newItem: Item)

  override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = isSameItem(oldItem, newItem)

  override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
    onContentsChecked(oldItem, newItem)
    return true
  }

  override fun getChangePayload(oldItem: Item, oldItemPosition: Int, newItem: Item, newItemPosition: Int): Any? {
    onChangePayload(oldItem, newItem)
    return null
  }
}
