package chatlist

import android.app.Application
import android.os.Looper
import app.chat.model.Participant
import app.chat4.ChatManager
import app.chat4.ChatRepositoryImpl
import app.participant.ParticipantUiModel
import app.result.ResultError
import app.errors.ErrorMessageResolver
import app.util.StringResolver
import chat.autocomplete.SuggestionSource
import chat2.ChatHistoryStore
import chat2.HeartbeatTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat list job: created chats reach the list, the tabs and the search narrow it. */
@RunWith(com.norvivex.flex.FlexTestRunner::class)
@Config(application = Application::class)
class ChatListViewModelTest {

    private val users = object : SuggestionSource {
        override fun getSuggestion(id: Int) = ParticipantUiModel(Participant.User(id, false), "user$id")
        override fun observeSuggestions(): Flow<List<ParticipantUiModel>> = emptyFlow()
        override fun observeRefresh(): Flow<Unit> = emptyFlow()
        override fun isSelectable(id: Int) = id == 2
        override fun isEnabled(id: Int) = false
        override fun observeCandidates(): Flow<List<ParticipantUiModel>> = emptyFlow()
    }

    @Test
    fun chatsAreListedByPageAndSearch() {
        val store = ChatManager(ChatHistoryStore(), HeartbeatTracker(), ChatRepositoryImpl())
        val me = Participant.User(1, true)
        runBlocking {
            store.createChatResult(setOf(me, Participant.User(2, false)), "")
            store.createChatResult(setOf(me, Participant.Group(7)), "Team")
        }
        val viewModel = ChatListViewModel(store,
            object : ErrorMessageResolver { override fun resolve(error: ResultError) = error.toString() },
            users,
            object : StringResolver { override fun format(formatArg: Int, vararg args: Any?) = "you" })
        shadowOf(Looper.getMainLooper()).idle()

        fun shown() = (viewModel.uiState.value as ChatListState.ChatsLoaded).chats
        assertEquals(setOf("user2", "Team"), shown().map { it.name }.toSet())
        assertEquals(true, shown().first { it.name == "user2" }.online)

        viewModel.onPageChanged(ChatFilter.GROUPS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Team"), shown().map { it.name })

        viewModel.onPageChanged(ChatFilter.ALL)
        viewModel.onFilterChanged("USER")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("user2"), shown().map { it.name })
    }
}
