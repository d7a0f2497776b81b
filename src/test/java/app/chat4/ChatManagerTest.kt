package app.chat4

import app.chat.model.Chat
import app.chat.model.Message
import app.chat.model.Participant
import app.chatlist.model.UnreadMessageCount
import app.result.Result2
import com.norvivex.flex.FlexTestRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class ChatManagerTest {

    private class Source(var chats: Result2<List<Chat>, ChatError>) : ChatSource {
        override val message: Any = Unit
        override suspend fun getAllUnreadMessages(): Result2<List<Message>, ErrorResult> = Result2.Success(emptyList())
        override suspend fun loadLastMessages(): Result2<List<Message>, ErrorResult> = Result2.Failure(ErrorResult.Retry)
        override suspend fun loadChats(): Result2<List<Chat>, ChatError> = chats
        override suspend fun createChat(participants: Set<Participant>, name: String): Result2<Chat, ChatSyncState> =
            Result2.Success(Chat(7, participants, name))
        override fun deleteChatById(id: Int): Any = Unit
        override fun disconnect(): Any = Unit
    }

    private class Repository : ChatRepository {
        val chats = MutableStateFlow<List<Chat>>(emptyList())
        override fun observeChats(): Flow<List<Chat>> = chats
        override suspend fun loadChat(id: Int): Result2<Unit, ChatStatus> = Result2.Success(Unit)
        override suspend fun saveChat(chat: Chat): Result2<Unit, SubscriptionResult> {
            chats.value = chats.value + chat
            return Result2.Success(Unit)
        }
        override suspend fun saveChats(chats: List<Chat>): Result2<Unit, SubscriptionResult> {
            this.chats.value = chats
            return Result2.Success(Unit)
        }
        override suspend fun deleteChat(id: Int): Result2<Unit, SubscriptionResult> = Result2.Success(Unit)
        override suspend fun saveMessage(message: Message): Result2<Unit, ChatStatus> = Result2.Success(Unit)
        override suspend fun saveMessages(chats: List<Message>): Result2<Unit, ChatStatus> = Result2.Success(Unit)
        override fun clearAll(): Any = Unit
        override fun observeParticipants(): Flow<Map<Int, Message>> = emptyFlow()
        override fun observeContacts(): Flow<Map<Int, UnreadMessageCount>> = emptyFlow()
    }

    private object Counters : ChatCounters {
        override val unreadCount: Flow<Int> = emptyFlow()
        override val pendingCount: Flow<Int> = emptyFlow()
        override val archivedCount: Flow<Int> = emptyFlow()
        override val mutedCount: Flow<Int> = emptyFlow()
        override val pinnedCount: Flow<Int> = emptyFlow()
        override val blockedCount: Flow<Int> = emptyFlow()
    }

    @Test
    fun loadedChatsAreSavedAndAFailedLoadIsReturned() = runBlocking {
        val chat = Chat(1, setOf(Participant.Group(3)), "Team")
        val source = Source(Result2.Success(listOf(chat)))
        val repository = Repository()
        val manager = ChatManager(Counters, source, repository)

        // A failed last-messages load is only logged; the chat list still loads.
        assertEquals(Result2.Success<Unit, ChatError>(Unit), manager.loadChats())
        assertEquals(listOf("Team"), manager.fetchUnreadMessages().getData()!!.map { it.name })

        source.chats = Result2.Failure(UnknownChatError(null))
        val failed = manager.loadChats()
        assertTrue(failed is Result2.Failure && failed.error == UnknownChatError(null))
        assertEquals(listOf(chat), repository.chats.value)

        val created = manager.createChatResult(setOf(Participant.User(5, false)), "Pair")
        assertEquals("Pair", created.getData()!!.name)
        assertEquals(2, repository.chats.value.size)
    }
}
