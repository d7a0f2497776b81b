/*
 * Models the chat list screen for one ChatFilter page: loading, loaded with chats, or failed with
 * a message while still holding chats to show.
 */
package chatlist

import app.chatlist.model.ChatListUiModel

internal sealed class ChatListState {

    abstract val page: ChatFilter

    data class Loading(override val page: ChatFilter) : ChatListState()

    data class Error(
        override val page: ChatFilter,
        val message: String,
        val chats: List<ChatListUiModel>,
    ) : ChatListState()

    data class ChatsLoaded(
        override val page: ChatFilter,
        val chats: List<ChatListUiModel>,
    ) : ChatListState()
}
