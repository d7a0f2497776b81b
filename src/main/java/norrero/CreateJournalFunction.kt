package norrero

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalRequest
import io.reactivex.functions.Function

/**
 * Token-bound call that creates a journal; the item is wrapped in the request DTO only when the
 * token arrives.
 */
internal class CreateJournalFunction(
    private val repository: UserActionJournalRepository,
    private val request: UserActionJournalItem
) : Function<Any, Any?> {
    /**
     * The input must be the token String; anything else throws ClassCastException.
     */
    override fun apply(o: Any): Any? {
        val token = o as String
        // A new request DTO is built on every apply, so each token retry sends a fresh body.
        val journalRequestDto = UserActionJournalRequest(
            request
        )
        // Yields null when the repository has no api client.
        return repository.api?.createJournal(token, journalRequestDto)
    }
}
