package app.requests

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function
import norrero.UserActionJournalRepository

/**
 * Token-bound call for the journals' first page when no paging bounds were given: the plain list
 * request, which the server answers with its first page. Throws NullPointerException when the
 * repository has no api client.
 */
class FetchFirstPageFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String,
    private val page: Int
) : Function<String, Observable<UserActionJournalsResponse>> {
    override fun apply(token: String): Observable<UserActionJournalsResponse> {
        return repository.api!!.getJournals(token, filters)
    }
}
