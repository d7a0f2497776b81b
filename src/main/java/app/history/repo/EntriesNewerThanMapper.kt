/*
 * Maps a journals response to Success holding only items whose id exceeds the IntRef's current
 * value, read anew on each call.
 */
package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import com.norvivex.flex.features.history_list.repository.model.ResultState
import kotlin.jvm.internal.Ref

class EntriesNewerThanMapper(private val minId: Ref.IntRef) :
    (UserActionJournalsResponse) -> ResultState<List<UserActionJournalItem>> {

    override fun invoke(
        response: UserActionJournalsResponse
    ): ResultState<List<UserActionJournalItem>> {
        // Null items give an empty list, and a null id counts as 0. Example: with minId 5, ids 3,
        // 6 and null keep only 6.
        return ResultState.Success(
            response.items?.filter {
                (it.id ?: 0) > minId.element
            }.orEmpty()
        )
    }
}
