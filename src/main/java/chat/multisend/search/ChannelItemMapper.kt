package chat.multisend.search

import app.model.ChannelEntry
import app.model2.UserEntry as User2

internal object ChannelItemMapper : (User2) -> ChannelEntry {
  /**
   * Builds the entry from the user's id and name.
   */
  override fun invoke(user: User2) =
    ChannelEntry(user.userId, user.name)
}
