/*
 * Saves a downloaded version under the app's external downloads directory, using the response's
 * version string as the file name, by handing the stream to transferManager with a
 * VersionDownloadListener. Failures go to handleVersionError and cancel the notifier, and the
 * stream is closed on every path.
 */
package app.versionupdate

import android.os.Environment
import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import java.io.File

class DownloadResponseHandler(private val updater: VersionChecker) : (DownloadResponse) -> Unit {

    override fun invoke(response: DownloadResponse) {
        val (length, version, mime, stream) = response

        AutoTagLogger.debug(DownloadFileLog(version))

        val dir = updater.serviceManagers.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, version)
        // Rejects names such as "../x" that resolve outside dir.
        if (!isInDirectory(dir, file)) {
            val e = IllegalArgumentException("invalid file name: $version")
            AutoTagLogger.warn(StreamFailedLog(e))
            updater.handleVersionError(e)
            updater.notifier?.cancel()
            try {
                stream?.close()
            }
            catch (ignored: Exception) {
                // Ignore
            }
            return
        }
        // This is set before the download because VersionDownloadListener rebuilds the file path
        // from lastBranch.
        updater.lastBranch = version

        if (file.exists()) {
            file.delete()
        }

        try {
            updater.transferManager.downloadFromStream(stream!!, length, File(file.absolutePath), mime, VersionDownloadListener(updater))
        }
        catch (e: Exception) {
            AutoTagLogger.warn(StreamFailedLog(e))
            updater.handleVersionError(e)
            updater.notifier?.cancel()
        }

        try {
            stream?.close()
        }
        catch (e: Exception) {
            // Ignore
        }
    }

    private fun isInDirectory(dir: File?, file: File): Boolean {
        return try {
            val root = (dir ?: File("")).canonicalPath
            // The added separator stops a sibling such as "Download2" from matching the root
            // "Download"; any exception counts as outside.
            file.canonicalPath.startsWith(root + File.separator)
        }
        catch (e: Exception) {
            false
        }
    }
}
