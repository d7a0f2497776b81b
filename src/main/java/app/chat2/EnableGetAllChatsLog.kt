/*
 * Builds a log line with the size of the chat list at the time of the call.
 */
package app.chat2

import app.ui.messages.MessageListItem

class EnableGetAllChatsLog(private val chats: List<MessageListItem>) : () -> String {
    override fun invoke(): String =
        "enable GetAllChats ${chats.size}"
}
