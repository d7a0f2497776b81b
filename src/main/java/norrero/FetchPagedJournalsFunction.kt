package norrero

import io.reactivex.functions.Function

/**
 * Token-bound call for one page of journals; page and perPage go into the query unchanged.
 */
internal class FetchPagedJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String,
    private val page: Int,
    private val perPage: Int
) : Function<Any, Any?> {

    /**
     * The input must be the token String; anything else throws ClassCastException.
     */
    override fun apply(o: Any): Any? {
        val token = o as String
        // Yields null when the repository has no api client.
        return repository.api?.getPagedJournals(token, filters, page, perPage)
    }
}
