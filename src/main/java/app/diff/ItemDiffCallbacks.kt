package app.diff

/**
 * Item comparison callbacks used by [ItemDiffCallback].
 */
interface ItemDiffCallbacks<Item> {
  /**
   * Decides whether two entries are the same item; contents are then never compared by the diff.
   */
  fun isSameItem(oldItem: Item, newItem: Item): Boolean

  fun onContentsChecked(oldItem: Item, newItem: Item)

  fun onChangePayload(oldItem: Item, newItem: Item)
}
