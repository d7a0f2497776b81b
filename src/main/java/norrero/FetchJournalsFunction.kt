/*
 * Wraps the fetch of unacknowledged journals as an Rx Function that receives the auth token and
 * sends it, together with the stored filters, to the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FetchJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String
) : Function<String, Observable<UserActionJournalsResponse>> {

    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<UserActionJournalsResponse> {
        // The filters value is always non-null here, so the filters query parameter is always
        // sent. The cast narrows the nullable return type.
        @Suppress("UNCHECKED_CAST")
        return repository.api!!.getUnackedJournals(token, filters) as Observable<UserActionJournalsResponse>
    }
}
