/*
 * Reacts to download events for an update file. When the file is ready, it shows the finish
 * notification and then asks the system to install the APK stored under the external downloads
 * directory, using the name in lastBranch; the fileName argument is only logged. Install failures
 * are logged and shown as a toast. context, availableVersion and lastBranch must be non-null
 * before onFileReady runs.
 */
package app.versionupdate

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.transfer.FileTransferService
import app.util.FileUtils
import app.util.MainThread
import com.norvivex.flex.novatek.R
import java.io.File

class VersionDownloadListener(private val updater: VersionChecker) : FileTransferService.DownloadListener {

    override fun onStarted() {
        AutoTagLogger.warn(DownloadErrorLog)
        MainThread.post(ErrorToastLambda(updater))
        updater.notifier?.cancel()
    }

    override fun onFinished() {

    }

    override fun onFileReady(fileName: String, mime: String) {
        AutoTagLogger.debug(DownloadFinishLog(fileName))

        updater.notifier?.showFinishNotification(updater.context!!, updater.availableVersion!!, updater.lastBranch!!)

        AutoTagLogger.debug(InstallLog(updater))
        val context = updater.context!!
        // Resolves the same path that DownloadResponseHandler wrote to, so lastBranch must still
        // name that file.
        val file = File(updater.serviceManagers.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), updater.lastBranch)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            file.setReadable(true, false)

            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
            }

            try {
                context.startActivity(intent)
            }
            catch ( e: Exception) {
                AutoTagLogger.warn(InstallFailedLog(e))
                Toast.makeText(context, R.string.t_update_not_support, Toast.LENGTH_LONG).show()
            }
        }
        else {
            val uri = FileProvider.getUriForFile(context, FileUtils.getAuthority(context), file)

            val promptInstall = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
                setDataAndType(uri, "application/vnd.android.package-archive")
            }

            try {
                context.startActivity(promptInstall)
            }
            catch ( e: Exception) {
                AutoTagLogger.warn(InstallErrorLog(e))
                // Only this branch also passes the exception to SilentCrashHandler.
                SilentCrashHandler(e)
                Toast.makeText(context, R.string.t_update_not_support, Toast.LENGTH_LONG).show()
            }
        }
    }

    object DownloadErrorLog : () -> String {
        override fun invoke(): String = "download onError"
    }

    class DownloadFinishLog(private val file: String?) : () -> String {
        override fun invoke(): String = "download onFinish file=$file"
    }
}
