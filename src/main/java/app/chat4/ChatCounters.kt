/*
 * Six flows of integer counts; ChatManager receives an instance as its updates property.
 */
package app.chat4

import kotlinx.coroutines.flow.Flow

interface ChatCounters {
    val unreadCount: Flow<Int>
    val pendingCount: Flow<Int>
    val archivedCount: Flow<Int>
    val mutedCount: Flow<Int>
    val pinnedCount: Flow<Int>
    val blockedCount: Flow<Int>
}
