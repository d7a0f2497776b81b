package chat.multisend.search

import app.analytics.AutoTagLogger
import app.model.BaseItem
import app.model.ChannelEntry
import app.model.CheckableItem
import app.model.CheckableNamedItem
import app.model.SelectAllItem
import app.settings.Settings

internal class BuildItemsFunction(
  private val owner: ReceiversLoader,
  private val options: Settings.Options
) : (List<BaseItem>, List<BaseItem>) -> List<BaseItem> {

  override fun invoke(channels: List<BaseItem>, users: List<BaseItem>): List<BaseItem> {
    AutoTagLogger.debug(LoadReceiversMessage(channels, users))

    // Select-all row first, then a group header followed by its items for channels and users
    return mutableListOf<BaseItem>().apply {
      // Must stay at index 0, because ItemClickDispatcher casts items[0] to SelectAllItem.
      add(SelectAllItem())
      add(CheckableNamedItem(CheckableItem::class.java))
      addAll(owner.sortItems(channels, options))
      add(CheckableNamedItem(ChannelEntry::class.java))
      addAll(owner.sortItems(users, options))
    }
  }
}
