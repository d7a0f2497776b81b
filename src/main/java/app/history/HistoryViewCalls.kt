package app.history

/** The load-failure handler as HistoryViewModel names it (= [HistoryLoadErrorHandler]). */
internal typealias LoadErrorHandler = HistoryLoadErrorHandler

/** A journal entry deleted with its history entry loses its notification (= onClosed). */
internal fun app.ambient.ActionJournalListener.removeEntry(journalId: Int) = onClosed(journalId)

/** The raw user setting [key] (= getStringProperty) as a stream: one value, none when it is not set. */
internal fun app.model2.UserEntry.getSetting(key: String): io.reactivex.Observable<String> =
    getStringProperty(key)?.let { io.reactivex.Observable.just(it) } ?: io.reactivex.Observable.empty()

/** Marks the entry (un)selected, as the action sheet's close handler writes it (= selected). */
internal fun com.norvivex.flex.features.history_list.dto.HistoryEntry.setSelected(value: Boolean) {
    selected = value
}
