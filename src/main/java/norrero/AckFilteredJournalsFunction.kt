/*
 * Wraps the filtered acknowledge call as an Rx Function that receives the auth token and sends it,
 * together with the stored filters, to the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AckFilteredJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String?
) : Function<String, Observable<MeaninglessStatusResponse>> {

    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<MeaninglessStatusResponse> {
        // A null filters value leaves the filters query parameter out of the request, as Retrofit
        // does for null @Query values.
        return repository.api!!.ackFilteredJournals(token, filters)
    }
}
