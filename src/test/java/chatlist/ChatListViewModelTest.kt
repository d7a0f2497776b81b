package chatlist

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.chat.model.Participant
import app.chat.selection.ChatSelectionViewModel
import app.chat.selection.ChipActionForwarder
import app.chat.selection.submitChatCreation
import app.chat.selection.updateUserSelectionAll
import app.chat4.ChatManager
import app.chat4.ChatRepositoryImpl
import app.participant.ParticipantUiModel
import app.result.ResultError
import app.errors.ErrorMessageResolver
import app.util.StringResolver
import chat.autocomplete.SuggestionSource
import chat2.ChatHistoryStore
import chat2.HeartbeatTracker
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selection.SelectionState

/**
 * The chat list job: chats created on the creation screen (user2 and channel Team offered) reach the
 * list, the tabs and the search narrow it.
 */
@RunWith(com.norvivex.flex.FlexTestRunner::class)
@Config(application = Application::class)
class ChatListViewModelTest {

    private val users = object : SuggestionSource {
        override fun getSuggestion(id: Int) = ParticipantUiModel(Participant.User(id, false), "user$id")
        override fun observeSuggestions(): Flow<List<ParticipantUiModel>> = flowOf(listOf(getSuggestion(2)))
        override fun observeRefresh(): Flow<Unit> = emptyFlow()
        override fun isSelectable(id: Int) = id == 2
        override fun isEnabled(id: Int) = false
        override fun observeCandidates(): Flow<List<ParticipantUiModel>> = flowOf(listOf(ParticipantUiModel(Participant.Group(7), "Team")))
    }
    private val errors = object : ErrorMessageResolver { override fun resolve(error: ResultError) = error.toString() }
    private val store = ChatManager(ChatHistoryStore(), HeartbeatTracker(), ChatRepositoryImpl())
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The participants of the chat created from what [picker] holds selected. */
    private fun created(picker: ChatSelectionViewModel) = runBlocking {
        submitChatCreation(picker, "Pair") {}
        store.fetchUnreadMessages().getData()!!.single().participants
    }

    @Test
    fun aPickedUserJoinsTheNewChatAsAUser() {
        val picker = ChatSelectionViewModel(users, store, errors)
        idle()
        picker.toggleUser(2)
        idle()
        assertEquals(setOf(Participant.User(2, false)), created(picker))
    }

    @Test
    fun selectingAllUsersPicksTheUsersOnly() {
        val picker = ChatSelectionViewModel(users, store, errors)
        idle()
        updateUserSelectionAll(picker, SelectionState.ALL)
        assertEquals(setOf(Participant.User(2, false)), created(picker))
    }

    /** The creation screen's chips, on a screen whose view model the app's binding gives. */
    @Test
    fun removingAUsersChipDeselectsTheUser() {
        val picker = ChatSelectionViewModel(users, store, errors)
        idle()
        picker.toggleUser(2)
        idle()
        val screen = ChatCreationFragment()
        startKoin { modules(module { factory { picker } }) }
        try {
            Robolectric.buildActivity(FragmentActivity::class.java).create().get()
                .supportFragmentManager.beginTransaction().add(screen, null).commitNow()
            ChipActionForwarder(screen).onChipRemoved(ChipSearchInput.ChipType.USER, "user2")
        } finally {
            stopKoin()
        }
        idle()
        assertEquals(false, picker.hasSelection.value)
    }

    @Test
    fun chatsAreListedByPageAndSearch() {
        val me = Participant.User(1, true)
        runBlocking {
            store.createChatResult(setOf(me, Participant.User(2, false)), "")
            store.createChatResult(setOf(me, Participant.Group(7)), "Team")
        }
        val viewModel = ChatListViewModel(store, errors, users,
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
