/*
 * Declares the journal operations used by callers. Each returns an Observable, and the token is
 * handled inside the implementation, so callers pass only the filters, paging values, ids or
 * items.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable

interface UserActionJournalSource {
    // GET /api/norrero/not_ack
    fun getJournals(filter: String): Observable<UserActionJournalsResponse>

    /**
     * The paging values may be null. In UserActionJournalRepository, a null page or perPage makes
     * the call fall back to FetchFirstPageFunction instead of sending the given paging values.
     */
    fun getPagedJournals(
        filter: String,
        page: Int?,
        perPage: Int?
    ): Observable<UserActionJournalsResponse>

    // POST /actions/norrero/{id}/ack
    fun ackJournal(journalId: Int): Observable<MeaninglessStatusResponse>

    // DELETE /api/norrero/{id}
    fun deleteJournal(journalId: Int): Observable<MeaninglessStatusResponse>

    // POST /actions/norrero/ack
    fun ackFilteredJournals(filter: String?): Observable<MeaninglessStatusResponse>

    // POST /api/norrero
    fun createJournal(uaj: UserActionJournalItem): Observable<UserActionJournalResponse>

}
