package chat2

import app.chat4.ChatCounters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat counts the chat store is built with, one stream per category; each holds the last
 * count set and starts at zero.
 */
class ChatHistoryStore : ChatCounters {
    override val unreadCount: StateFlow<Int> = MutableStateFlow(0)
    override val pendingCount: StateFlow<Int> = MutableStateFlow(0)
    override val archivedCount: StateFlow<Int> = MutableStateFlow(0)
    override val mutedCount: StateFlow<Int> = MutableStateFlow(0)
    override val pinnedCount: StateFlow<Int> = MutableStateFlow(0)
    override val blockedCount: StateFlow<Int> = MutableStateFlow(0)
}
