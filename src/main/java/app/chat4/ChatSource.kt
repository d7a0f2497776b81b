package app.chat4

import app.chat.model.Message as Message2
import app.result.Result2

/**
 * Remote chat operations; only unread-message loading has a typed result.
 */
interface ChatSource {

    val message: Any

    suspend fun getAllUnreadMessages(): Result2<List<Message2>, ErrorResult>

    fun loadLastMessages(): Any

    fun createChat(participants: Set<*>, name: String): Any

    fun deleteChatById(id: Int): Any

    fun disconnect(): Any
}
