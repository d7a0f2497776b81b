/*
 * Log message supplier embedding the full stack trace of a failed thumbnail download.
 */
package app.messagelist

class ThumbnailFailureLog(private val error: Throwable) : () -> String {
    override fun invoke() = "downloadThumbnail failed: ${error.stackTraceToString()}"
}
