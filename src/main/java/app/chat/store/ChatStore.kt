/*
 * Declares the message store contract: writes that save, replace or mark messages deleted, lookups
 * by message or chat, reactive streams of messages, chats and unread or mention counts, and the
 * active chat id.
 */
package app.chat.store

import app.model2.ChatMessage
import io.reactivex.Observable

interface ChatStore {
	fun saveMessages(messages: List<ChatMessage>): Observable<List<ChatMessage>>
	fun replaceMessages(messages: List<ChatMessage>)
	fun replaceMessage(messageId: Int, message: ChatMessage)
	fun markDeleted(messageId: Int)
	fun getMessage(messageId: Int): ChatMessage?
	fun getLastMessage(chatId: Int): ChatMessage?
	fun hasMessage(messageId: Int): Boolean
	fun observeMessages(chatId: Int): Observable<List<ChatMessage>>
	fun observeHistory(chatId: Int): Observable<List<ChatMessage>>
	
	/**
	 * These chat streams are typed Observable<*>, so callers must know the element type
	 * themselves.
	 */
	fun observeChatList(): Observable<*>
	fun observeChat(chatId: Int): Observable<*>
	fun observeActiveChat(): Observable<*>
	fun observeChatsOrdered(): Observable<*>
	
	fun observeUnreadCount(chatId: Int): Observable<Int>
	fun observeMentionCount(chatId: Int): Observable<Int>
	fun observeChatUnread(chatId: Int): Observable<Int>
	
	fun setActiveChatId(chatId: Int)
	fun getActiveChatId(): Int
	fun flush()
}
