/*
 * Builds a channel status debug line with the item's unread count, read at each invoke.
 */
package app.chat2

import app.ui.messages.MessageListItem

class ChannelStatusLog(private val chat: MessageListItem) : () -> String {
    override fun invoke() = "DBG getStatuses channel: modifyView unread=" + chat.unreadCount
}
