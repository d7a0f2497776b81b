/*
 * Holds chats in memory keyed by chat id, each with its latest message and counters, and emits
 * each changed chat on a subject. Writes go through addOrUpdate and updateChatCounters. Every
 * read, lookup and visible-chat stream hides chats that fail isRetained, which checks the date
 * against the age filter for the active chat id and the channel retention checker.
 */
package app.chat.store

import android.annotation.SuppressLint
import app.analytics.AutoTagLogger
import app.messages2.MessageAgeFilter
import app.messages2.TimestampGate
import app.model2.ChatMessage
import app.ui.messages.MessageListItem
import chats.ChatStoreContract
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections

class ChatStoreImpl(private val retentionChecker: TimestampGate) : ChatStoreContract {
	
	private val expiryChecker = MessageAgeFilter()
	
	@SuppressLint("UseSparseArrays")
	private val chatsById = HashMap<Int, MessageListItem>()
	/**
	 * Ids of removed messages; while a chat's last message is listed here, any different incoming
	 * message replaces it regardless of timestamp.
	 */
	private val removedMessageIds = Collections.synchronizedList(mutableListOf<Int>())
	
	init {
		AutoTagLogger.debug { "init size=${chatsById.size}" }
	}
	
	/**
	 * Emits the changed chat item on each write; observeVisibleChats applies the retention check
	 * when the item is emitted.
	 */
	private val changes = PublishSubject.create<MessageListItem>()
	override fun observeVisibleChats(): Observable<MessageListItem> =
		changes.filter { item -> item.isRetained() }
	
	@Volatile
	private var activeChatId: Int = 0
	
	override fun addOrUpdate(message: ChatMessage) {
		AutoTagLogger.debug {
			"addOrUpdate " +
					"m=${message.date} " +
					"chatId=${message.chatId} " +
					"channelId=${message.channelId} " +
					"senderId=${message.sender?.userId} " +
					"receiverId=${message.receiverId}"
		}
		// An existing but unretained chat is treated as absent and replaced by a fresh item in the
		// map.
		var chatItem = getRetainedChat(message.chatId)
		if (chatItem == null) {
			val chatId = message.chatId
			chatItem = MessageListItem(chatId).also {
				chatsById[chatId] = it
			}
		}
		
		val lastMessage = chatItem.message
		val updateMessage = lastMessage != null && message.messageId == lastMessage.messageId
		// The same message id with a new sequence is an edit, so the stored message is swapped in
		// place.
		if (updateMessage && message.sequence != lastMessage.sequence) {
			chatItem.message = message
			changes.onNext(chatItem)
		}
		
		// Example: the last message has id 5 at time 100. A message with id 6 at time 90 is
		// ignored unless id 5 was removed; in that case it takes over and id 5 leaves the removed
		// list.
		val needUpdateChat = (lastMessage == null || message.messageId != lastMessage.messageId)
				&& (message.timestamp > (lastMessage?.timestamp ?: 0L) || removedMessageIds.contains(lastMessage?.messageId))
		if (needUpdateChat) {
			removedMessageIds.remove(chatItem.message?.messageId)
			
			chatItem.message = message
			changes.onNext(chatItem)
		}
	}
	
	override fun updateChatCounters(
		chatId: Int,
		sequence: Int,
		unreadCount: Int,
		sortRank: Int
	) {
		// A sequence of zero drops the chat entirely; otherwise counters are applied only to a
		// retained chat.
		if (sequence == 0) {
			chatsById.remove(chatId)
		} else {
			getRetainedChat(chatId)?.run {
				this.unreadCount = unreadCount
				this.sortRank = sortRank
				changes.onNext(this)
			}
		}
	}
	
	override fun setActiveChatId(id: Int) {
		activeChatId = id
	}
	
	override fun removeMessageById(messageId: Int) {
		AutoTagLogger.debug { "removeMessageById: messageId=$messageId" }
		removedMessageIds += messageId
	}
	
	override fun clear() {
		chatsById.clear()
	}
	
	override fun findChatByChannelId(channelId: Int): MessageListItem? {
		return chatsById.values.firstOrNull { item ->
			item.message.let {
				it != null && it.channelId != -1 && it.channelId == channelId
			}
		}?.takeIf { it.isRetained() }
	}
	
	override fun findOpenChat(userId: Int): MessageListItem? =
		chatsById.values.firstOrNull { item ->
			item.message.let {
				it != null && it.isBroadcast() && if (it.firstUserId == it.secondUserId) {
					it.receiverId == userId
				} else {
					it.receiverId == it.firstUserId && it.secondUserId == userId
				}
			}
		}?.takeIf { it.isRetained() }
	
	override val size: Int
		get() = getSortedChats().size
	
	override fun prepare() {
		// The in-memory store needs no preparation.
	}
	
	/**
	 * Looks up chat id position * 2, so position 3 reads chat 6 and getSecondaryChat reads chat 7.
	 */
	override fun getPrimaryChat(position: Int): MessageListItem? {
		return getRetainedChat(position * 2)
	}
	override fun getSecondaryChat(position: Int): MessageListItem? {
		return getRetainedChat(position * 2 + 1)
	}
	override val chats: List<MessageListItem>
		get() {
			return getSortedChats()
		}
	
	fun getRetainedChat(chatId: Int): MessageListItem? =
		chatsById[chatId]?.takeIf { it.isRetained() }
	
	fun getSortedChats(): List<MessageListItem> {
		val result = mutableListOf<MessageListItem>()
		chatsById.values.forEach { chat ->
			AutoTagLogger.debug { "getSortedChats retained=${chat.isRetained()}" }
			if (chat.isRetained()) {
				result += chat
			}
		}
		// Sorted newest first by the item's date.
		result.sortByDescending { chat -> chat.date }
		return result
	}
	
	/**
	 * A chat with no date is never retained; a message with a channel id other than -1 must also
	 * pass the retention checker.
	 */
	fun MessageListItem.isRetained(): Boolean {
		val d = date ?: return false
		if (!expiryChecker.isWithin(d, activeChatId)) return false
		val m = message
		return m == null || m.channelId == -1 || retentionChecker.isBeforeTimestamp(m.channelId, d)
	}
}
