/*
 * Reports download progress to the log and to the update notification, but only for percentages
 * divisible by five.
 */
package app.versionupdate

import app.analytics.AutoTagLogger
import download.ProgressListener

class DownloadProgressListener(private val updater: VersionChecker) : ProgressListener {

    override fun onProgress(percentage: Int) {
        // For example, 35 is shown and 37 is skipped; context and availableVersion must be
        // non-null here.
        if (percentage % 5 == 0) {
            AutoTagLogger.debug(ProgressLog(percentage))
            updater.notifier?.showProgressNotification(updater.context!!, updater.availableVersion!!, percentage)
        }
    }

    class ProgressLog(private val progress: Int) : () -> String {
        override fun invoke(): String = "setupVersionUpdate progress=$progress"
    }
}
