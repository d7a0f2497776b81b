package app.messagelist

/**
 * Formats the id lazily; a null deleted id prints as "null".
 */
private class DeletedCountInitLog(private val deletedCount: Int?) : () -> Any? {
    override fun invoke() = "init getMessagesDeleted $deletedCount"
}
