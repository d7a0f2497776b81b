package app.versionupdate

import app.gateway.Gateway

/**
 * gets the update client from the connection gateway manager
 * and starts the version check thread
 */
class ManagerReadyHandler(private val updater: VersionChecker) : (Gateway) -> Unit {

    override operator fun invoke(connectionGatewayManager: Gateway) {
        updater.api = connectionGatewayManager.getUpdateClient(DownloadProgressListener(updater))

        updater.thread = Thread(VersionCheckRunnable(updater), "checkVersion")
        updater.thread!!.start()
    }
}
