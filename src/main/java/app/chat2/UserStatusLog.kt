package app.chat2

import app.ui.messages.MessageListItem

/**
 * Builds a user status debug line with the item's unread count when invoked.
 */
class UserStatusLog(private val chat: MessageListItem) : () -> String {
    override fun invoke() = "DBG getStatuses user: modifyView unread=" + chat.unreadCount
}
