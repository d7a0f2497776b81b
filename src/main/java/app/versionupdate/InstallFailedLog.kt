/*
 * Lazily builds an install-failure log message followed directly by the exception's stack trace.
 */
package app.versionupdate

class InstallFailedLog(private val exception: Exception) : () -> String {
    override operator fun invoke() = "install failed:${exception.stackTraceToString()}"
}
