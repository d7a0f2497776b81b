package chat.multisend.search

import app.model.CheckableItem
import app.model2.Channel2

internal object ChannelModelMapper : (Channel2) -> CheckableItem {
  /**
   * The item key is the channel id, not its name.
   */
  override fun invoke(channel: Channel2) =
    CheckableItem(channel.id, channel.name)
}
