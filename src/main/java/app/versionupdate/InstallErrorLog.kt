/*
 * Lazily builds an install-failure log message with the exception's stack trace.
 */
package app.versionupdate

class InstallErrorLog(private val exception: Exception) : () -> String {
    override operator fun invoke() = "install failed: ${exception.stackTraceToString()}"
}
