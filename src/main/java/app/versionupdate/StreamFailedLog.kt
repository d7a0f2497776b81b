/*
 * Lazily builds a log message for a failed stream download, including the stack trace.
 */
package app.versionupdate

class StreamFailedLog(private val exception: Exception) : () -> String {
    override operator fun invoke(): String {
        return "download from stream failed: " + exception.stackTraceToString()
    }
}
