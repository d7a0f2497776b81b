/*
 * Lazily builds an install log message reporting the updater's lastBranch.
 */
package app.versionupdate

class InstallLog(private val updater: VersionChecker) : () -> String {
    override operator fun invoke() = "install lastDownloadVersion=${updater.lastBranch}"
}
