package app.ambient

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters

/**
 * Requests journal entries that match all of the given filters.
 */
interface JournalRequestApi {
    fun fetchFilteredJournal(
        paramsList: List<UserActionJournalFilters>,
    ): cq.l_2<MeaninglessStatusResponse>
}
