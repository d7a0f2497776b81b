/*
 * Replaces any throwable with an empty list, dropping the error.
 */
package app.history.repo

object ErrorToEmptyList : (Throwable) -> List<Nothing> {
    override fun invoke(error: Throwable): List<Nothing> {
        return emptyList()
    }
}
