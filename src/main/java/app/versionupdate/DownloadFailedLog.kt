/*
 * Lazily builds a log message containing the throwable's full stack trace.
 */
package app.versionupdate

class DownloadFailedLog(private val throwable: Throwable) : () -> String {
    override operator fun invoke(): String = "download failed: ${throwable.stackTraceToString()}"
}
