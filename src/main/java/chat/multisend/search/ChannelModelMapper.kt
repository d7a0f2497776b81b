package chat.multisend.search

import app.model.CheckableItem
import app.model2.Channel2

internal object ChannelModelMapper : (Channel2) -> CheckableItem {
  /**
   * The item key is the channel's userId, not its name.
   */
  override fun invoke(channel: Channel2) =
    CheckableItem(channel.userId, channel.name)
}
