package app.history.repo

object ErrorToEmptyList : (Throwable) -> List<Any?> {
    override fun invoke(error: Throwable): List<Any?> {
        // A failed cache read counts as no cached entries; the throwable is discarded.
        return emptyList()
    }
}
