package chat.multisend.search

import app.analytics.AutoTagLogger
import app.model.BaseItem
import app.model.ChannelEntry
import app.model.CheckableItem
import app.model.ItemClassEntry
import app.model.ListEntry
import app.model.StateHolder
import settings.Settings.SortType

internal class BuildItemsFunction(
  private val owner: MultiSendViewModel2,
  private val options: SortType
) : (List<BaseItem>, List<BaseItem>) -> List<ListEntry> {

  override fun invoke(channels: List<BaseItem>, users: List<BaseItem>): List<ListEntry> {
    AutoTagLogger.debug(LoadReceiversMessage(channels, users))

    // Select-all row first, then a group header followed by its items for channels and users
    return mutableListOf<ListEntry>().apply {
      // Must stay at index 0, because ItemClickDispatcher casts items[0] to StateHolder.
      add(StateHolder())
      add(ItemClassEntry(CheckableItem::class.java))
      addAll(owner.sortItems(channels, options))
      add(ItemClassEntry(ChannelEntry::class.java))
      addAll(owner.sortItems(users, options))
    }
  }
}
