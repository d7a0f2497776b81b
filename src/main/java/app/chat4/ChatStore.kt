/*
 * Contract that ChatManager fulfils: a stream of chat failures, three views of stored data, and
 * suspend calls to load chats, read the current chats and create one.
 */
package app.chat4

import app.chat.model.Chat
import app.chat.model.Participant
import app.chat.model.Message
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import kotlinx.coroutines.flow.Flow

interface ChatStore {

    /**
     * Carries failures, not chat data; ChatManager backs it with its errors flow.
     */
    val state: Flow<ChatError>

    fun observeChats(): Flow<List<Chat>>

    fun observeParticipants(): Flow<Map<Int, Message>>

    fun observeContacts(): Flow<Map<Int, UnreadMessageCount>>

    suspend fun loadChats(): Result2<Unit, ChatError>

    suspend fun fetchUnreadMessages(): Result2<List<Chat>, ChatError>

    suspend fun createChatResult(
        participants: Set<Participant>,
        name: String,
    ): Result2<Chat, ChatSyncState>
}
