package chatlist

/**
 * The pages of the chat list tabs: every chat, one-to-one chats, group chats.
 */
internal enum class ChatFilter {
    ALL,
    USERS,
    GROUPS,
}
