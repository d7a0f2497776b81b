/*
 * Builds the debug text reporting a deleted-message count for the logger.
 */
package app.messagelist

internal class DeletedCountInitLog(private val deletedCount: Int?) : () -> Any? {
    override fun invoke() = "init getMessagesDeleted $deletedCount"
}
