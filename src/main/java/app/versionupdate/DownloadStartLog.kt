/*
 * Lazily builds a log line with the available version, the force flag and the configured port.
 */
package app.versionupdate

class DownloadStartLog(
        private val updater: VersionChecker,
        private val force: Boolean) : () -> String {

    override operator fun invoke(): String {
        return "download version=" + updater.availableVersion + " force=" + force + " port=" + updater.settings.getPort()
    }
}
