/*
 * Builds a chat status debug line with the item's current unread count when invoked.
 */
package app.chat2

import app.ui.messages.MessageListItem

class ChatStatusLog(private val chat: MessageListItem) : () -> String {
    override fun invoke(): String = "DBG getStatuses chat: modifyView unread=" + chat.unreadCount
}
