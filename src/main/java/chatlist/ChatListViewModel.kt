package chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AutoTagLogger
import app.chat.model.Chat
import app.chat.model.Message
import app.chat.model.Participant
import app.chat4.ChatError
import app.chat4.ChatStore
import app.chatlist.model.ChatListUiModel
import app.chatlist.model.LastMessageUiModel
import app.chatlist.model.UnreadMessageCount
import app.errors.ErrorMessageResolver
import app.result.Result2
import app.util.StringResolver
import chat.autocomplete.SuggestionSource
import com.norvivex.flex.novatek.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * View model of the chat list screen: the chats of [chatStore] as rows, narrowed to the page of
 * the selected tab and the search text; a failed load keeps the rows and shows the error text.
 */
class ChatListViewModel(
    private val chatStore: ChatStore,
    private val errorMessageResolver: ErrorMessageResolver,
    private val suggestionSource: SuggestionSource,
    private val stringResolver: StringResolver,
) : ViewModel() {

    private val page = MutableStateFlow(ChatFilter.ALL)
    private val filter = MutableStateFlow("")
    private var chats: List<ChatListUiModel> = emptyList()

    private val mutableUiState = MutableLiveData<ChatListState>(ChatListState.Loading(ChatFilter.ALL))
    internal val uiState: LiveData<ChatListState>
        get() = mutableUiState

    init {
        viewModelScope.launch {
            combine(chatStore.observeChats(), chatStore.observeParticipants(), chatStore.observeContacts()) { list, last, unread ->
                list.map { toUiModel(it, last[it.id], unread[it.id] ?: UnreadMessageCount.EMPTY) }
                    .sortedByDescending { it.lastMessage?.timestamp?.time ?: 0L }
            }.collect {
                chats = it
                postLoadedChats(null)
            }
        }
        viewModelScope.launch {
            chatStore.state.collect { rebuildChatList(it) }
        }
        viewModelScope.launch(block = ReloadChatsCoroutine(this))
    }

    /**
     * Loads the chats again when [error] is null, else shows [error] over the rows already there.
     */
    suspend fun rebuildChatList(error: ChatError?) {
        val failure = error ?: (chatStore.loadChats() as? Result2.Failure)?.error
        if (failure != null) AutoTagLogger.warn(ChatReloadErrorLogger(failure))
        postLoadedChats(failure)
    }

    fun onRefresh() {
        mutableUiState.value = ChatListState.Loading(page.value)
        viewModelScope.launch(block = ReloadChatsCoroutine(this))
    }

    internal fun onPageChanged(page: ChatFilter) {
        AutoTagLogger.debug(UpdatePageNameLogger)
        this.page.value = page
        postLoadedChats(null)
    }

    fun onFilterChanged(text: String) {
        filter.value = text
        postLoadedChats(null)
    }

    fun onChatSelected(chat: ChatListUiModel) {
        AutoTagLogger.debug(ChatSelectedLogger(chat))
    }

    private fun postLoadedChats(error: ChatError?) {
        val text = filter.value
        val shown = chats.filter {
            when (page.value) {
                ChatFilter.ALL -> true
                ChatFilter.USERS -> !it.isGroup
                ChatFilter.GROUPS -> it.isGroup
            } && (text.isBlank() || it.name.contains(text.trim(), ignoreCase = true))
        }
        AutoTagLogger.debug(PostLoadedChatsLogger(text, shown, error))
        val state = if (error == null) {
            ChatListState.ChatsLoaded(page.value, shown)
        } else {
            ChatListState.Error(page.value, errorMessageResolver.resolve(error), shown)
        }
        mutableUiState.postValue(state)
    }

    /**
     * A chat without a name takes the name of its other participant; the current user's own last
     * message starts with the bold "you" label.
     */
    private fun toUiModel(chat: Chat, last: Message?, unread: UnreadMessageCount): ChatListUiModel {
        val others = chat.participants.filterNot { it is Participant.User && it.isCurrent }
        val isGroup = others.size != 1 || others.first() is Participant.Group
        val name = chat.name.ifBlank {
            others.joinToString { suggestionSource.getSuggestion(it.id)?.name ?: it.id.toString() }
        }
        val lastMessage = last?.let {
            val you = if (it.sender.isCurrent) stringResolver.format(R.string.feature_user_chat_you) + ": " else ""
            LastMessageUiModel(it.deliveryState.ordinal, it.timestamp, you + it.text, you.length)
        }
        return ChatListUiModel(
            chatId = chat.id,
            name = name,
            participants = chat.participants,
            lastMessage = lastMessage,
            unreadMessageCount = unread.unreadMessageCount,
            hasUnreadMention = unread.hasMentions,
            isGroup = isGroup,
            online = !isGroup && others.any { suggestionSource.isSelectable(it.id) },
        )
    }
}
