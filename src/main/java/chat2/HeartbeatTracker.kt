package chat2

import app.chat.model.Chat
import app.chat.model.Participant
import app.chat.model.Message
import app.chat4.ChatError
import app.chat4.ChatSource
import app.chat4.ChatSyncState
import app.chat4.ErrorResult
import app.result.Result2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The chat source of the chat store: the chats created in this session, each with the next free
 * id. It holds no messages of its own, so the unread and last message loads give empty lists.
 */
class HeartbeatTracker : ChatSource {

    private val chats = CopyOnWriteArrayList<Chat>()
    private val nextId = AtomicInteger(1)

    /** The chats known to this source. */
    override val message: Any
        get() = chats.toList()

    override suspend fun getAllUnreadMessages(): Result2<List<Message>, ErrorResult> = Result2.Success(emptyList())

    override suspend fun loadLastMessages(): Result2<List<Message>, ErrorResult> = Result2.Success(emptyList())

    override suspend fun loadChats(): Result2<List<Chat>, ChatError> = Result2.Success(chats.toList())

    override suspend fun createChat(participants: Set<Participant>, name: String): Result2<Chat, ChatSyncState> {
        val chat = Chat(nextId.getAndIncrement(), participants, name)
        chats.add(chat)
        return Result2.Success(chat)
    }

    override fun deleteChatById(id: Int): Any = chats.removeAll { it.id == id }

    override fun disconnect(): Any {
        chats.clear()
        return Unit
    }
}
