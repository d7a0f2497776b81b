/*
 * Defines storage for a user's history entries: reads return Observables of entry lists, and
 * writes, deletes and clears return Completables.
 */
package history2

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Completable
import io.reactivex.Observable

interface HistoryDataSource
{
	fun fetchEntries(forUserUID: String)
		: Observable<List<HistoryEntry>>

	fun deleteEntries(entries: List<HistoryEntry>)
		: Completable

	fun saveEntries(entries: List<HistoryEntry>)
		: Completable

	fun removeEntry(forUserUID: String, journalId: Int)
		: Completable

	fun clearEntries(forUserUID: String)
		: Completable

	// Returns one page of a user's entries, selected by the limit and offset values.
	fun fetchPage(forUserUID: String, limit: Int, offset: Int)
		: Observable<List<HistoryEntry>>
}
