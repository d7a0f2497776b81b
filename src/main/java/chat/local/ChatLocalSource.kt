package chat.local

import chats.ChatStoreContract

/**
 * Keeps the per-chat counts the chat list shows: a chat's message count (0 removes the chat), its
 * unread messages and its messages waiting for a confirmation.
 */
class ChatLocalSource(private val chatList: ChatStoreContract) {

    fun updateLocalChatCount(chatId: Int, messageCount: Int, unreadMessageCount: Int, unconfirmedMessageCount: Int) {
        chatList.updateChatCounters(chatId, messageCount, unreadMessageCount, unconfirmedMessageCount)
    }
}
