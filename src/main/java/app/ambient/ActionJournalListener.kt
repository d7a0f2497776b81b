package app.ambient

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem

/**
 * Receives the user-action journal for the missed-call notifications (MissedCallNotifier):
 * a notification was selected or closed, all are to be cleared, or the unread entries arrived.
 */
interface ActionJournalListener {
    fun onSelected(notificationId: Int)

    fun onClosed(journalEntryId: Int)

    fun onRefresh()

    fun onJournalLoaded(list: List<UserActionJournalItem>?)
}
