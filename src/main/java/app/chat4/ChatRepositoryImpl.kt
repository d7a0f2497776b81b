package app.chat4

import app.chat.model.Chat
import app.chat.model.Message
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import app.ui.messages.MessageAuthor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The chat store's repository, kept in memory: the chats by id and their messages by id. The
 * participants stream gives each chat's newest message, the contacts stream each chat's unread
 * count (received messages not yet read by the current user).
 */
class ChatRepositoryImpl : ChatRepository {

    private val chats = MutableStateFlow<Map<Int, Chat>>(emptyMap())
    private val messages = MutableStateFlow<Map<Int, Message>>(emptyMap())

    override fun observeChats(): Flow<List<Chat>> = chats.map { it.values.toList() }

    override suspend fun loadChat(id: Int): Result2<Unit, ChatStatus> =
        if (chats.value.containsKey(id)) Result2.Success(Unit) else Result2.Failure(ChatStatus.IdleStatus)

    override suspend fun saveChat(chat: Chat): Result2<Unit, SubscriptionResult> {
        chats.value = chats.value + (chat.id to chat)
        return Result2.Success(Unit)
    }

    override suspend fun saveChats(chats: List<Chat>): Result2<Unit, SubscriptionResult> {
        this.chats.value = this.chats.value + chats.associateBy { it.id }
        return Result2.Success(Unit)
    }

    override suspend fun deleteChat(id: Int): Result2<Unit, SubscriptionResult> {
        chats.value = chats.value - id
        messages.value = messages.value.filterValues { it.chatId != id }
        return Result2.Success(Unit)
    }

    override suspend fun saveMessage(message: Message): Result2<Unit, ChatStatus> {
        messages.value = messages.value + (message.id to message)
        return Result2.Success(Unit)
    }

    override suspend fun saveMessages(chats: List<Message>): Result2<Unit, ChatStatus> {
        messages.value = messages.value + chats.associateBy { it.id }
        return Result2.Success(Unit)
    }

    override fun clearAll(): Any {
        chats.value = emptyMap()
        messages.value = emptyMap()
        return Unit
    }

    override fun observeParticipants(): Flow<Map<Int, Message>> = messages.map { all ->
        all.values.groupBy { it.chatId }.mapValues { (_, list) -> list.maxByOrNull { it.timestamp }!! }
    }

    override fun observeContacts(): Flow<Map<Int, UnreadMessageCount>> = messages.map { all ->
        all.values.filter { !it.sender.isCurrent && it.deliveryState < MessageAuthor.READ }
            .groupBy { it.chatId }
            .mapValues { (_, list) -> UnreadMessageCount(list.size, false) }
    }
}
