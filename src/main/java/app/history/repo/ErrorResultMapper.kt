/*
 * Turns any error into an Error result with an empty item list, so the stream still emits a value.
 */
package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.features.history_list.repository.model.ResultState

object ErrorResultMapper : (Throwable) -> ResultState<List<UserActionJournalItem>> {
    override fun invoke(e: Throwable) = ResultState.Error<List<UserActionJournalItem>>(e, emptyList())
}
