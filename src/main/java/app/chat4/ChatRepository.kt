/*
 * Local chat storage: three flows for reading, plus suspend writers that return typed results.
 * ChatManager writes loaded data here and reads back through the flows.
 */
package app.chat4

import app.chat.model.Chat
import app.chat.model.Message
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import kotlinx.coroutines.flow.Flow

interface ChatRepository {

    /**
     * Emits whole lists; fetchUnreadMessages in ChatManager takes only the first emission.
     */
    fun observeChats(): Flow<List<Chat>>

    suspend fun loadChat(id: Int): Result2<Unit, ChatStatus>

    suspend fun saveChat(chat: Chat): Result2<Unit, SubscriptionResult>

    suspend fun saveChats(chats: List<Chat>): Result2<Unit, SubscriptionResult>

    suspend fun deleteChat(id: Int): Result2<Unit, SubscriptionResult>

    suspend fun saveMessage(message: Message): Result2<Unit, ChatStatus>

    suspend fun saveMessages(chats: List<Message>): Result2<Unit, ChatStatus>

    fun clearAll(): Any

    fun observeParticipants(): Flow<Map<Int, Message>>

    fun observeContacts(): Flow<Map<Int, UnreadMessageCount>>
}
