package history2

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Source of history entries, keyed by group id, for both full and paged loading.
 */
interface HistoryDataSource
{
	fun fetchEntries(soGroupId: String?)
		: Observable<List<HistoryEntry?>?>?

	fun deleteEntries(entList: List<HistoryEntry?>?)
		: Completable?

	fun saveEntries(entList: List<HistoryEntry?>?)
		: Completable?

	fun removeEntry(sGroupId: String?, index: Int)
		: Completable?

	fun clearEntries(soGroupId: String?)
		: Completable?

	fun fetchPage(soGroupId: String?, cPage: Int, cPageSize: Int)
		: Observable<List<HistoryEntry?>?>?
}
