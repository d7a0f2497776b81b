/*
 * Log message supplier embedding the full stack trace of a failed deletion.
 */
package app.messagelist

class DeletionFailedLog(private val error: Throwable) : () -> String {
    override fun invoke() = "confirmDeletion failed to delete messages: ${error.stackTraceToString()}"
}
