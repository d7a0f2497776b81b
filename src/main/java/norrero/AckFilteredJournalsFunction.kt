package norrero

import io.reactivex.functions.Function

/**
 * Token-bound call that acks every journal the filters string matches.
 */
internal class AckFilteredJournalsFunction(
    private val repository: UserActionJournalRepository,
    private val filters: String
) : Function<Any, Any?> {

    /**
     * The input must be the token String; a null api yields null.
     */
    override fun apply(o: Any): Any? {
        val token = o as String
        return repository.api?.ackFilteredJournals(token, filters)
    }
}
