/*
 * During a refresh, ChatManager calls getAllUnreadMessages, loadLastMessages and loadChats in that
 * order, and it calls createChat when a chat is created. Message loads fail with ErrorResult,
 * while chat loads fail with ChatError.
 */
package app.chat4

import app.chat.model.Chat
import app.chat.model.Message
import app.chat.model.Participant
import app.result.Result2

/**
 * Remote chat operations; the loads and chat creation return typed results.
 */
interface ChatSource {

    val message: Any

    suspend fun getAllUnreadMessages(): Result2<List<Message>, ErrorResult>

    suspend fun loadLastMessages(): Result2<List<Message>, ErrorResult>

    suspend fun loadChats(): Result2<List<Chat>, ChatError>

    suspend fun createChat(participants: Set<Participant>, name: String): Result2<Chat, ChatSyncState>

    fun deleteChatById(id: Int): Any

    fun disconnect(): Any
}
