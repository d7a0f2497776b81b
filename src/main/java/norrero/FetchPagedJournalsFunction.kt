/*
 * Wraps a paged journal fetch as an Rx Function that receives the auth token and sends it,
 * together with the stored filters, page and page size, to the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FetchPagedJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String,
    private val page: Int,
    private val perPage: Int
) : Function<String, Observable<UserActionJournalsResponse>> {

    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<UserActionJournalsResponse> {
        // The page and perPage values are sent as the page and per_page query parameters.
        @Suppress("UNCHECKED_CAST")
        return repository.api!!.getPagedJournals(token, filters, page, perPage) as Observable<UserActionJournalsResponse>
    }
}
