/*
 * Wraps deleting one journal as an Rx Function that receives the auth token and sends it, together
 * with the stored journalId, to the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DeleteJournalFunction(
    private val repository: UserActionJournalRepository,
    private val journalId: Int
) : Function<String, Observable<MeaninglessStatusResponse>> {
    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<MeaninglessStatusResponse> {
        // No cast is needed because deleteJournal already returns a non-null Observable.
        return repository.api!!.deleteJournal(token, journalId)
    }
}
