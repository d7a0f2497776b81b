package app.call3

import app.ambient.UserActionJournalPresenter

/**
 * A call has ended: the journal fetches the entries still unread by the current user (missed
 * calls), as the other call-end paths do (DelayedStopUseCase, VideoCallController).
 */
fun UserActionJournalPresenter.endCall() = fetchUnreadEntriesToCurrentUser()
