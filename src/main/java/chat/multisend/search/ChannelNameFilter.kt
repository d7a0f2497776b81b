package chat.multisend.search

import app.model2.Channel2

internal class ChannelNameFilter(private val filterText: String) : (Channel2) -> Boolean {
  /**
   * An empty filter keeps every channel. Otherwise the name must contain it, ignoring case; a
   * substring is enough.
   */
  override fun invoke(channel: Channel2) =
    filterText.isEmpty() || channel.name.contains(filterText, true)
}
