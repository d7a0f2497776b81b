/*
 * Maps a user entry to a channel entry keyed by the user id.
 */
package chat.multisend.search

import app.model.ChannelEntry
import app.model2.UserEntry

internal object ChannelItemMapper : (UserEntry) -> ChannelEntry {
  override fun invoke(user: UserEntry) =
    ChannelEntry(user.userId, user.name)
}
