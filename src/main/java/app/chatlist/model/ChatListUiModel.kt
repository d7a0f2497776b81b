/*
 * Holds the values one chat list row shows; lastMessage may be null.
 */
package app.chatlist.model

import app.chat.model.Participant

data class ChatListUiModel(
    val chatId: Int,
    val name: String,
    val participants: Set<Participant>,
    val lastMessage: LastMessageUiModel?,
    val unreadMessageCount: Int,
    val hasUnreadMention: Boolean,
    val isGroup: Boolean,
    val online: Boolean
)
