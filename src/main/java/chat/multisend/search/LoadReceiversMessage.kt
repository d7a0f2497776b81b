/*
 * Builds a log line with the channel and user counts, e.g. "loadReceivers ch=2 us=3".
 */
package chat.multisend.search

import app.model.BaseItem

internal class LoadReceiversMessage(
  private val channels: List<BaseItem>,
  private val users: List<BaseItem>
) : () -> String {
  override fun invoke() = buildString {
    append("loadReceivers").append(" ch=").append(channels.size)
    append(" us=")
    append(users.size)
  }
}
