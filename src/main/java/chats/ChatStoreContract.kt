package chats

import app.model2.ChatMessage
import app.ui.messages.MessageListItem
import io.reactivex.Observable

/**
 * The chat list: one item per chat holding the chat's last message, its unread count and rank.
 * Chats older than the retention given to setActiveChatId are kept but not shown.
 */
interface ChatStoreContract {
    fun observeVisibleChats(): Observable<MessageListItem>
    fun addOrUpdate(message: ChatMessage)
    fun updateChatCounters(chatId: Int, sequence: Int, unreadCount: Int, sortRank: Int)
    fun setActiveChatId(id: Int)
    fun removeMessageById(messageId: Int)
    fun clear()
    fun findChatByChannelId(channelId: Int): MessageListItem?
    fun findOpenChat(userId: Int): MessageListItem?
    val size: Int
    fun prepare()
    fun getPrimaryChat(position: Int): MessageListItem?
    fun getSecondaryChat(position: Int): MessageListItem?
    val chats: List<MessageListItem>
}
