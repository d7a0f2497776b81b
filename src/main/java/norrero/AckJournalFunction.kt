/*
 * Wraps acknowledging one journal as an Rx Function that receives the auth token and sends it,
 * together with the stored journalId, to the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AckJournalFunction(
    private val repository: UserActionJournalRepository,
    private val journalId: Int
) : Function<String, Observable<MeaninglessStatusResponse>> {
    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<MeaninglessStatusResponse> {
        // The cast narrows the API's nullable Observable type to a non-null one. It is unchecked
        // because element nullability is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return repository.api!!.ackJournal(token, journalId) as Observable<MeaninglessStatusResponse>
    }
}
