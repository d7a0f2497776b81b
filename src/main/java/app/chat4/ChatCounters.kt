package app.chat4

import hr.f_2

/**
 * Observable chat counts, one stream per category.
 */
interface ChatCounters {
    val unreadCount: f_2<Int>
    val pendingCount: f_2<Int>
    val archivedCount: f_2<Int>
    val mutedCount: f_2<Int>
    val pinnedCount: f_2<Int>
    val blockedCount: f_2<Int>
}
