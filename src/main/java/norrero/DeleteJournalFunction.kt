package norrero

import io.reactivex.functions.Function

/**
 * Token-bound call that deletes one journal by id once a token is supplied.
 */
internal class DeleteJournalFunction(
    private val repository: UserActionJournalRepository,
    private val journalId: Int
) : Function<Any, Any?> {
    /**
     * The input must be the token String; anything else throws ClassCastException.
     */
    override fun apply(o: Any): Any? {
        val token = o as String
        // Yields null when the repository has no api client.
        return repository.api?.deleteJournal(token, journalId)
    }
}
