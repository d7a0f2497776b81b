package app.call3

import app.ambient.CallEvent

/**
 * When a call has ended, asks the user-action journal to fetch the entries still unread by the
 * current user (missed calls), as the other call-end paths do; nothing without a journal presenter.
 */
object CallEndedNotifier : (CallEvent) -> Unit {
    override fun invoke(event: CallEvent) {
        event.journalPresenter?.fetchUnreadEntriesToCurrentUser()
    }
}
