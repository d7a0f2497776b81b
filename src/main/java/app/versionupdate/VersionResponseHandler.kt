package app.versionupdate

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse

/**
 * stores the received version and requests its download
 */
class VersionResponseHandler(private val updater: VersionChecker) : (VersionResponse) -> Boolean {

    override operator fun invoke(v: VersionResponse): Boolean {
        val (version, force) = v
        updater.availableVersion = version
        AutoTagLogger.debug(DownloadStartLog(updater, force))
        return updater.api!!.downloadVersion(updater.baseUrl, updater.availableVersion!!, updater.settings.port)
    }
}
