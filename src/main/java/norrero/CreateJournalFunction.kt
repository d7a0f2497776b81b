/*
 * Wraps journal creation as an Rx Function that receives the auth token, builds the request body
 * from the stored item and posts it through the api client.
 */
package norrero

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalRequest
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class CreateJournalFunction(
    private val repository: UserActionJournalRepository,
    private val request: UserActionJournalItem
) : Function<String, Observable<UserActionJournalResponse>> {
    /**
     * Throws NullPointerException when the repository has no api client.
     */
    override fun apply(token: String): Observable<UserActionJournalResponse> {
        // The item is wrapped in a UserActionJournalRequest, which is the body type the API method
        // accepts.
        val journalRequestDto = UserActionJournalRequest(
            request
        )
        // The unchecked cast narrows the nullable Observable returned by createJournal to the
        // non-null type that this Function declares.
        @Suppress("UNCHECKED_CAST")
        return repository.api!!.createJournal(token, journalRequestDto) as Observable<UserActionJournalResponse>
    }
}
