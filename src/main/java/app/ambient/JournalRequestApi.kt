/*
 * Contract for one request that sends an optional list of journal filters and emits status
 * responses as an Observable.
 */
package app.ambient

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import io.reactivex.Observable

interface JournalRequestApi {
    fun fetchFilteredJournal(
        paramsList: List<UserActionJournalFilters>?,
    ): Observable<MeaninglessStatusResponse>
}
