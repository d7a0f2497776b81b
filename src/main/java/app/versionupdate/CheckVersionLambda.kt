package app.versionupdate

import app.analytics.AutoTagLogger
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse

/**
 * enqueues the download of the received version, shows an error when it could not be enqueued
 */
class CheckVersionLambda(private val updater: VersionChecker) : (VersionResponse) -> Boolean {

    override operator fun invoke(v: VersionResponse): Boolean {
        val (version) = v
        AutoTagLogger.debug(DownloadCheckLog(updater, version))

        val success = updater.versionUpdateInteractor.enqueueDownload(updater.installedVersion, version, null)
        if (!success) {
            // the download was not enqueued
            MainThread.post(ErrorToastLambda(updater))
            updater.notifier?.cancel()
        }
        return success
    }
}
