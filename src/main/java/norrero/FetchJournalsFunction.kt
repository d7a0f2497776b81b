package norrero

import io.reactivex.functions.Function

/**
 * Despite the name, this calls getUnackedJournals, so only not-acked journals are returned.
 */
internal class FetchJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String
) : Function<Any, Any?> {

    /**
     * The input must be the token String; a null api yields null.
     */
    override fun apply(o: Any): Any? {
        val token = o as String
        return repository.api?.getUnackedJournals(token, filters)
    }
}
