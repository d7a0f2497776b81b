package app.chat4

import app.chat.model.Chat
import app.chat.model.Message2
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import hr.f_2

/**
 * Chat persistence: observable chats, participants and contacts, plus suspend writes that return
 * typed results rather than throwing.
 */
interface ChatRepository {

    fun observeChats(): f_2<List<Chat>>

    suspend fun loadChat(id: Int): Result2<Unit, ChatStatus>

    suspend fun saveChat(chat: Chat): Result2<Unit, SubscriptionResult>

    suspend fun saveChats(chats: List<Chat>): Result2<Unit, SubscriptionResult>

    suspend fun deleteChat(id: Int): Result2<Unit, SubscriptionResult>

    suspend fun saveMessage(message: Message2): Result2<Unit, ChatStatus>

    suspend fun saveMessages(chats: List<Message2>): Result2<Unit, ChatStatus>

    fun clearAll(): Any

    fun observeParticipants(): f_2<Map<Int, Message2>>

    fun observeContacts(): f_2<Map<Int, UnreadMessageCount>>
}
