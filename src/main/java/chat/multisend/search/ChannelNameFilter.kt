package chat.multisend.search

import app.model2.Channel2

internal class ChannelNameFilter(private val filterText: String) : (Channel2) -> Boolean {
  /**
   * An empty filter keeps every channel. Otherwise the whole name must match, ignoring case; a
   * substring is not enough.
   */
  override fun invoke(channel: Channel2) =
    filterText.isEmpty() || channel.name.equals(filterText, true)
}
