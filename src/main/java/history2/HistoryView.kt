/*
 * Defines the history screen contract: createPager supplies pages as a Flowable of
 * ResultState-wrapped entry lists, sized by page size and visible threshold, showEntries renders a
 * page, and onPageSelected reports the chosen position.
 */
package history2

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import io.reactivex.Flowable

interface HistoryView
{
	fun createPager(isInit: Boolean, cPageSize: Int, cVisibleThreshold: Int)
		: Flowable<ResultState<List<HistoryEntry>>>

	fun showEntries(pageList: List<HistoryEntry>)

	fun onPageSelected(position: Int)
}
