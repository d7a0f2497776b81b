/*
 * Logs a failed download's stack trace, passes the throwable to handleVersionError, then cancels
 * any update notification.
 */
package app.versionupdate

import app.analytics.AutoTagLogger

/**
 * handles errorneous downloads
 */
class DownloadThrowableHandler(private val updater: VersionChecker) : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        AutoTagLogger.warn(DownloadFailedLog(throwable))
        updater.handleVersionError(throwable)
        updater.notifier?.cancel()
    }
}
