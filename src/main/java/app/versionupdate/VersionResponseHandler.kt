/*
 * Handles a version response by storing its version in availableVersion, logging the force flag
 * and returning the download request for that version. availableVersion is set first because
 * DownloadStartLog reads it, and api must already have been set by ManagerReadyHandler.
 */
package app.versionupdate

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable

/**
 * stores the received version and requests its download
 */
class VersionResponseHandler(private val updater: VersionChecker) : (VersionResponse) -> Observable<DownloadResponse> {

    override operator fun invoke(v: VersionResponse): Observable<DownloadResponse> {
        val (version, force) = v
        updater.availableVersion = version
        AutoTagLogger.debug(DownloadStartLog(updater, force))
        return updater.api!!.downloadVersion(updater.baseUrl, updater.availableVersion!!, updater.settings.getPort())
    }
}
