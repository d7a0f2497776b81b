package app.history.ui

import app.model2.UserEntry
import app.provider.UserManager
import app.history.HistoryViewModel
import app.history2.CallFilterModel
import app.history2.HistoryAdapter
import io.reactivex.Observable

/** The current user and each change of it, as the history list names it (= observeCurrentUser). */
fun UserManager.observeChanges(): Observable<UserEntry> = observeCurrentUser()

/** The filter the list shows now, as the history list reads it (= filterMode). */
val HistoryAdapter.HistoryFilter.currentFilter: CallFilterModel.CallFilter get() = filterMode

/** Every options item first leaves the selection (= clearSelection). */
fun HistoryViewModel.reset() = clearSelection()

/** The list's name for marking the journal entries read (= markAllUajEntriesAsRead). */
fun HistoryViewModel.markAllEntriesAsRead() = markAllUajEntriesAsRead()
