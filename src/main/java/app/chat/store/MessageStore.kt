package app.chat.store

import app.messages2.TimestampGate
import app.model2.ChatMessage
import app.ui.messages.MessageAuthor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * In-memory store of the chat messages of the session, keyed by message id. Channel messages from
 * before the user came to the channel are hidden through [retentionChecker]. Every change is
 * published to the chat it belongs to.
 */
class MessageStore(private val retentionChecker: TimestampGate) : ChatStore {

    private val messages = LinkedHashMap<Int, ChatMessage>()
    private val changes = PublishSubject.create<ChatMessage>()
    private val activeChat = BehaviorSubject.createDefault(-1)

    override fun saveMessages(messages: List<ChatMessage>): Observable<List<ChatMessage>> =
        Observable.fromCallable {
            replaceMessages(messages)
            messages
        }

    override fun replaceMessages(messages: List<ChatMessage>) {
        messages.forEach { replaceMessage(it.messageId, it) }
    }

    override fun replaceMessage(messageId: Int, message: ChatMessage) {
        synchronized(messages) {
            // A state update for a stored message keeps the sender already resolved for it.
            val old = messages[messageId]
            if (old != null && message.sender == null) message.sender = old.sender
            messages[messageId] = message
        }
        changes.onNext(message)
    }

    override fun markDeleted(messageId: Int) {
        val removed = synchronized(messages) { messages.remove(messageId) }
        if (removed != null) changes.onNext(removed)
    }

    override fun getMessage(messageId: Int): ChatMessage? = synchronized(messages) { messages[messageId] }

    override fun getLastMessage(chatId: Int): ChatMessage? = chatMessages(chatId).lastOrNull()

    override fun hasMessage(messageId: Int): Boolean = synchronized(messages) { messages.containsKey(messageId) }

    /** The chat's messages, oldest first, then the whole list again after every change to it. */
    override fun observeMessages(chatId: Int): Observable<List<ChatMessage>> =
        observeChat(chatId).map { chatMessages(chatId) }.startWith(Observable.fromCallable { chatMessages(chatId) })

    override fun observeHistory(chatId: Int): Observable<List<ChatMessage>> =
        observeMessages(chatId).map { it.reversed() }

    /** The last message of every chat, after every change. */
    override fun observeChatList(): Observable<List<ChatMessage>> =
        changes.map { lastMessages() }.startWith(Observable.fromCallable { lastMessages() })

    override fun observeChat(chatId: Int): Observable<ChatMessage> = changes.filter { it.chatId == chatId }

    override fun observeActiveChat(): Observable<Int> = activeChat

    override fun observeChatsOrdered(): Observable<List<ChatMessage>> = observeChatList().map { it.sorted() }

    override fun observeUnreadCount(chatId: Int): Observable<Int> =
        observeMessages(chatId).map { list -> list.count { it.direction == 1 && it.status < MessageAuthor.READ } }

    /** Received messages of the chat that ask for a confirmation not given yet. */
    override fun observeMentionCount(chatId: Int): Observable<Int> =
        observeMessages(chatId).map { list ->
            list.count { it.direction == 1 && it.requireConfirmation && it.status != MessageAuthor.CONFIRMED }
        }

    override fun observeChatUnread(chatId: Int): Observable<Int> = observeUnreadCount(chatId)

    override fun setActiveChatId(chatId: Int) {
        activeChat.onNext(chatId)
    }

    override fun getActiveChatId(): Int = activeChat.value ?: -1

    override fun flush() {
        synchronized(messages) { messages.clear() }
    }

    private fun chatMessages(chatId: Int): List<ChatMessage> = synchronized(messages) {
        messages.values.filter { it.chatId == chatId && isShown(it) }
    }.sortedBy { it.timestamp }

    private fun lastMessages(): List<ChatMessage> = synchronized(messages) {
        messages.values.filter(::isShown).groupBy { it.chatId }.values.map { chat -> chat.maxBy { it.timestamp } }
    }

    private fun isShown(message: ChatMessage): Boolean =
        message.channelId == -1 || retentionChecker.isBeforeTimestamp(message.channelId, message.date)
}
